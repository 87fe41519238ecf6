package vipui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.practice.chapter.ChapterPracticeManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import knowledge.model.KnowledgeItem;
import prefs.KemuStyleManager;
import prefs.SolraTixManager;

/**
 * The VIP knowledge points of the current kemu, one a row; a row opens that point's key question
 * types.
 */
public class KnowledgeGeneralPresenter extends Fragment {

    private final List<KnowledgeItem> items = new ArrayList<KnowledgeItem>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PracticeLauncher.startKnowledgeTypePractice(getActivity(), items.get(position).getId(),
                        SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle());
            }
        });
        loadItems();
        return listView;
    }

    private void loadItems() {
        final KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        // The knowledge points are read from the question bank off the UI thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<KnowledgeItem> loaded = new ArrayList<KnowledgeItem>();
                SparseArray<KnowledgeItem> array = ChapterPracticeManager.getInstance().getSparseArray(kemuStyle);
                for (int i = 0; array != null && i < array.size(); i++) {
                    loaded.add(array.valueAt(i));
                }
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        items.addAll(loaded);
                        adapter.clear();
                        for (KnowledgeItem item : loaded) {
                            adapter.add(item.getName());
                        }
                    }
                });
            }
        });
    }
}
