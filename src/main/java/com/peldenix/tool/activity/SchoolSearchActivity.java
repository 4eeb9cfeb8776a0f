/*
 * School search screen that shows a fixed list of entries under a search box. onCreate binds the
 * views before initViews, which needs them. initViews makes the box's right button empty the text
 * and fills schoolNodes with ten names. It then builds an adapter whose convert writes each
 * school's name into its row.
 */
package com.peldenix.tool.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.node.SchoolNode;
import com.peldenix.tool.views.View.RightClickListener;
import com.peldenix.tool.views.View.SearchView;
import com.peldenix.tool.views.adapter.RecyclerViewHolder;
import com.peldenix.tool.views.adapter.SimpleAdapter;
import com.peldenix.tool.views.decoration.DividerItemDecoration;

import java.util.ArrayList;

/**
 * 学校搜索界面
 */

public class SchoolSearchActivity extends AppCompatActivity {

    @Bind(R.id.search_school_edit)
    SearchView searchView;

    @Bind(R.id.school_search_school_list)
    RecyclerView schoolList;

    private ArrayList<SchoolNode> schoolNodes = new ArrayList<SchoolNode>();


    private void initViews() {
        searchView.setRightListener(new RightClickListener() {
            @Override
            public void onRightClick(EditText editText) {
                editText.setText("");
            }
        });

        // Each name is the same base text with the index appended, giving ten rows numbered 0 to
        // 9.
        for (int i = 0; i < 10; i++) {
            schoolNodes.add(new SchoolNode("大连理工大学 "+i));
        }

        SimpleAdapter<SchoolNode> simpleAdapter = new SimpleAdapter<SchoolNode>(SchoolSearchActivity.this,
                R.layout.item_search_school_list, schoolNodes) {
            @Override
            public void convert(RecyclerViewHolder holder, SchoolNode school) {
                holder.setText(R.id.item_school_name, school.schoolName);
            }
        };
        // A LinearLayoutManager built from a context alone lays rows out vertically.
        schoolList.setLayoutManager(new LinearLayoutManager(SchoolSearchActivity.this));
        schoolList.addItemDecoration(new DividerItemDecoration(SchoolSearchActivity.this, LinearLayoutManager.HORIZONTAL));
        schoolList.setAdapter(simpleAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        ButterKnife.bind(this);
        initViews();
    }
}
