/*
 * Loads a single, unpaged list of type "8" headlines for one item and shows it in a plain ListView
 * through NewsHeadAdapter. initView sets the adapter and sends the request. onSuccess parses the
 * reply into result and hands its info list to the adapter. A click reads the entry at that
 * position back from result, casts it to Type8 and opens NewsDetailsActivity with its id and
 * catid.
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
import com.obdanix.hfph.protocol.result.newsinfo.NewsType8;
import com.obdanix.hfph.protocol.result.newsinfo.Type234;
import com.obdanix.hfph.protocol.result.newsinfo.Type8;
import com.obdanix.hfph.protocol.send.NewsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.NewsDetailsActivity;
import com.obdanix.hfph.ui.details.adapter.NewsHeadAdapter;

import java.util.List;

public class InfoHeadlineFragment extends BaseDetailFragment {
    private View rootView;
    private ListView listView;
    private NewsHeadAdapter adapter;
    /**
     * This field holds the latest parsed reply, and item clicks index into its info list. Rows
     * appear only after service has filled the adapter from it.
     */
    private NewsType8 result;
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
        adapter = new NewsHeadAdapter(getActivity());
        listView.setAdapter(adapter);

        // The request is sent as soon as the adapter is attached, so itemId must already be set by
        // then.
        getNews();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                // A plain ListView has no header row here, so the click position indexes info
                // directly. Each entry is cast to Type8 to read its id and catid.
                intent.putExtra("id", ((Type8) result.getInfo().get(position)).getId());
                intent.putExtra("catid", ((Type8) result.getInfo().get(position)).getCatid());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                getActivity().startActivity(intent);
            }
        });
    }

    private void getNews() {
        NewsSend newsSend = new NewsSend();
        newsSend.setItemid(itemId);
        // Type "8" with pagesize "8" and no lastid requests only the first eight headlines.
        newsSend.setType("8");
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
            // Any exception from parsing or binding is caught and dropped, which leaves the
            // adapter's previous contents on screen.
            try {
                result = NewsJson.news8Parser(json);
                service(result);

            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(CharSequence failure) {
            // The failure and error callbacks only defer to the base handling, so the list stays
            // unchanged.
            super.onFailure(failure);
        }

        @Override
        public void OnErrorResult(CharSequence error) {
            super.OnErrorResult(error);
        }
    };

    private void service(NewsType8 result) {
        adapter.setList(result.getInfo());
        adapter.notifyDataSetChanged();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        // Call this before the view is created, because initView sends the request using itemId.
        this.itemId = itemId;
    }
}
