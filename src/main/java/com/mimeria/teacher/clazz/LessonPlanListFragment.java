/*
 * Fragment that shows a list of uploaded image URLs in a three-column grid, titled with a content
 * name. Both values come from the arguments that LessonPlanActivity builds. init wires the grid,
 * the spacing, the square cell size and the adapter data in turn. A tap on any cell opens the
 * viewer at that position with the full URL list.
 */
package com.mimeria.teacher.clazz;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.ArrayList;

public class LessonPlanListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LessonPlanListAdapter adapter;
    private ArrayList<String> urls;
    private  String name;
    @Override
    protected int getContentViewResId() {
        return R.layout.lessonplanlistfragment_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs after the base class handles the view and uses views found in the layout that
        // getContentViewResId supplies.
        init(view);
    }

    private void init(View view) {
        // getArguments() must be non-null here, so the fragment has to be created with a bundle
        // holding "url" and "content_name".
        urls = getArguments().getStringArrayList("url");
        name=getArguments().getString("content_name");
        recyclerView = view.findViewById(R.id.list);
        adapter = new LessonPlanListAdapter(getContext());
        // The span count of 3 has to match the modulo 3 in the spacing rule and the column count
        // passed to getItemWidth; otherwise the gaps and the cell sizes stop lining up.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                           @Override
                                           public void getItemOffsets(@NonNull Rect outRect, @NonNull  View view,  RecyclerView parent, @NonNull RecyclerView.State state) {
                                               super.getItemOffsets(outRect, view, parent, state);

                                               outRect.bottom = CommontUtil.dip2px(getContext(), 10);
                                               // Bottom gap is 10dp for every cell. The right gap
                                               // is 10dp when position % 3 != 2 and 0 otherwise.
                                               // For example, positions 2 and 5 get 0, while 0, 1,
                                               // 3 and 4 get 10dp.
                                               if (parent.getChildAdapterPosition(view) % 3!=2){
                                                   outRect.right= CommontUtil.dip2px(getContext(), 10);
                                               }else {
                                                   outRect.right= 0;
                                               }

                                           }
                                       }

        );
        recyclerView.setAdapter(adapter);
        // The cell size is set before setList, so the first bound rows already use the
        // three-column width.
        adapter.setLayoutParams(CommontUtil.getItemWidth(getContext(),3));
        adapter.setList(urls);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The viewer receives the tapped position and the full list, so it can page
                // through every upload.
                IntentUtil.viewUploadedPic(getContext(),position,urls);
            }
        });
        ((TextView)view.findViewById(R.id.name)).setText(name);
        ((TextView)view.findViewById(R.id.lesson_remind_tx)).setText("本讲"+name+"已上传~");
    }

    /**
     * Only the base teardown runs here; the fragment keeps no other resources to release.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
