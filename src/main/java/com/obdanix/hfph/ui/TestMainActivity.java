/*
 * A test launcher that lists screens by name and opens the one tapped. setUpdata fills dataList
 * with maps holding a "name" label and an "activity" class. The adapter shows the labels in list
 * order, and the click listener reads the class at the same position and starts it. Because all
 * three read one shared list, adding a screen needs only another map in setUpdata.
 */
package com.obdanix.hfph.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.ui.setting.activity.SettingMainActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyAccountInfoActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyBrowserActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyCustomerCommonActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyFavoriteActivity;
import com.obdanix.hfph.ui.ucenter.activity.RecommendCustomerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestMainActivity extends Activity {
    private ListView lv_list ;
    private TestMainAdapter testMainAdapter ;
    private LayoutInflater inflater ;
    /**
     * Each entry maps "name" to its display label and "activity" to the Activity class to start.
     */
    private List<HashMap<String ,Object>> dataList;
    private Activity activity ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the inner click listener can build an Intent with this activity as its context.
        activity=this ;
        setContentView(R.layout.test_main_layout);
        lv_list=(ListView)findViewById(R.id.lv_list) ;
        init();
    }

    private void init(){
        dataList=new ArrayList<>() ;
        inflater=(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The data is filled before the adapter is attached, so the first layout already shows all
        // eight rows.
        setUpdata();
        testMainAdapter=new TestMainAdapter() ;
        lv_list.setAdapter(testMainAdapter);
        lv_list.setOnItemClickListener(new ItemOnClick());

    }

    private void setUpdata(){
        HashMap<String,Object> item=new HashMap<>() ;
        item.put("name", "主框架");
        // The first row starts the splash, which goes straight on to MainActivity once the
        // first-launch flag is set.
        item.put("activity",SplashActivity.class) ;
        dataList.add(item) ;

        item=new HashMap<>() ;
        item.put("name", "注册登录相关");
        item.put("activity", UserLoginActivity.class);
        dataList.add(item) ;

        item=new HashMap<>() ;
        item.put("name", "推荐客户");
        item.put("activity", RecommendCustomerActivity.class);
        dataList.add(item) ;

        item=new HashMap<String,Object>();
        item.put("name", "我的客户");
        item.put("activity", MyCustomerCommonActivity.class);
        dataList.add(item);

        item=new HashMap<>() ;
        item.put("name", "我的账户");
        item.put("activity", MyAccountInfoActivity.class);
        dataList.add(item) ;

        item=new HashMap<>() ;
        item.put("name", "我的收藏");
        item.put("activity", MyFavoriteActivity.class);
        dataList.add(item) ;

        item=new HashMap<>() ;
        item.put("name", "我的浏览");
        item.put("activity", MyBrowserActivity.class);
        dataList.add(item) ;

        item=new HashMap<>();
        item.put("name","设置");
        item.put("activity", SettingMainActivity.class);
        dataList.add(item);
    }

    private class ItemOnClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes dataList directly, because the adapter's rows are that same
            // list in order.
            HashMap<String,Object> item=dataList.get(position) ;
            if(item!=null){
                // The cast expects a Class value stored under "activity", and a value of any other
                // type would throw ClassCastException.
                Class className=(Class<?>)item.get("activity");
                startActivity(new Intent(activity,className));
            }
        }
    }
    private class TestMainAdapter extends BaseAdapter{
        /**
         * The holder is reassigned on every getView call, so it is valid only for the row being
         * bound.
         */
        private ViewHolder holder ;
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, since the list never changes after init.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their tagged holder and skip inflation and findViewById.
            if(convertView==null){
                // Inflated with a null parent, so the item layout's root layout params are not
                // applied.
                convertView=inflater.inflate(R.layout.test_main_item, null) ;
                holder=new ViewHolder() ;
                holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name) ;
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            HashMap<String,Object> item=(HashMap<String,Object>)getItem(position);
            if(item!=null){
                // toString on the "name" value throws NullPointerException for an entry without a
                // name.
                holder.tv_name.setText(item.get("name").toString());
            }
            return convertView;
        }

        /**
         * Caches the row's TextView lookup so it is done only once per inflated view.
         */
        private class ViewHolder{
            TextView tv_name ;
        }
    }
}
