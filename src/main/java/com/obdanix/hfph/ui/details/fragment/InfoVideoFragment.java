/*
 * Loads one unpaged list of type "4" news for one item into a plain ListView through
 * NewsInfoAdapter. initView attaches the adapter and sends the request. onSuccess parses the reply
 * into result and hands its info list to the adapter. A click reads the entry at that position
 * from result and opens NewsDetailsActivity with its id and catid.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.NewsJson;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType234;
import com.obdanix.hfph.protocol.result.newsinfo.Type234;
import com.obdanix.hfph.protocol.send.NewsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.NewsDetailsActivity;
import com.obdanix.hfph.ui.details.adapter.NewsInfoAdapter;

import java.util.List;

public class InfoVideoFragment extends BaseDetailFragment {
    private View rootView;
    private ListView listView;
    private NewsInfoAdapter adapter;
    /**
     * result is the latest parsed reply, which both the adapter contents and the click lookups
     * come from.
     */
    private NewsType234 result;
    private List<Type234> list;
    private String itemId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_house_news_fragment, container, false);
        initView();

        return rootView;
    }

    private void initView() {
        listView = (ListView) rootView.findViewById(R.id.news_fragment_lv);
        adapter = new NewsInfoAdapter(getActivity());
        listView.setAdapter(adapter);

        // The request goes out during view creation, so itemId must be set beforehand.
        getNews();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                // A plain ListView has no header row, so position indexes result's info list
                // directly.
                intent.putExtra("id", result.getInfo().get(position).getId());
                intent.putExtra("catid", result.getInfo().get(position).getCatid());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        });
    }

    private void getNews() {
        NewsSend newsSend = new NewsSend();
        newsSend.setItemid(itemId);
        // Type "4" with pagesize "8" and no lastid requests only the first eight entries.
        newsSend.setType("4");
        newsSend.setPagesize("8");
        sendRequest("http://newhouse.example/wap.php/rankapp/itemnews", newsSend, "POST", ProtocolType.DETAILSINFO, topRequestResult);
    }

    RequestResult topRequestResult = new RequestResult() {
        @Override
        public ProtocolType getType() {
            return ProtocolType.DETAILSINFO;
        }

        @Override
        public void onSuccess(Object response) {
            super.onSuccess(response);
            String json = (String) response;
            // Any exception from parsing or binding is swallowed, which keeps whatever the adapter
            // showed before.
            try {
                result = NewsJson.news234Parser(json);
                service(result);

            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(CharSequence failure) {
            // The failure and error callbacks only call the base handling, so the list is left
            // unchanged.
            super.onFailure(failure);
        }

        @Override
        public void OnErrorResult(CharSequence error) {
            super.OnErrorResult(error);
        }
    };

    private void service(NewsType234 result) {
        // The adapter is given the parsed info list itself, and then it redraws.
        adapter.setList(result.getInfo());
        adapter.notifyDataSetChanged();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
