/*
 * Shows one topic's entries as a list and opens a detail screen for the entry the user taps. The
 * topic number comes from the `file` argument, which onCreate restores into the field.
 * onCreateView uses that number to pick matching title and description arrays from Data and hands
 * them to RecyclerViewDataAdapter. The adapter reports taps back through onClick with the row
 * position, which is passed on together with the topic number.
 */
package com.solverix.learnandroidjava.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.learnandroidjava.R;
import com.solverix.learnandroidjava.activity.DisplayDetail;
import com.solverix.learnandroidjava.activity.MainActivity;
import com.solverix.learnandroidjava.adapters.RecyclerViewDataAdapter;
import com.solverix.learnandroidjava.datahelper.Data;

/**
 * Lists the entries of one topic, chosen by `file` from the constructor's arguments, in a single-column list.
 */
public class DataFragment extends Fragment implements RecyclerViewDataAdapter.RecyclerViewClickListener {

    /**
     * Leaves `file` at 0 until onCreate reads it back from the arguments, as on recreation.
     */
    public DataFragment() {

    }
    /**
     * Lint warns about fragments with non-default constructors because the framework recreates
     * them through the empty one. The value is therefore also put in the arguments bundle, which
     * survives recreation, while the field set here lasts only for this instance.
     */
    @SuppressLint("ValidFragment")
    public DataFragment(int file) {
        this.file = file;
        Bundle args = new Bundle();
        args.putInt("file", file);
        setArguments(args);
    }

    private RecyclerView rvMainCat;
    private RecyclerView.Adapter rvAdapter;
    private RecyclerView.LayoutManager rvLayoutManager;

    private String[] titleList;
    private String[] descList;
    int file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) file = getArguments().getInt("file");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);

        rvMainCat = view.findViewById(R.id.rvMainCat);
        // The list's own size doesn't depend on the adapter's contents, so RecyclerView may skip
        // relayout when items change.
        rvMainCat.setHasFixedSize(true);

        rvLayoutManager = new GridLayoutManager(this.getContext(), 1);
        rvMainCat.setLayoutManager(rvLayoutManager); // you can also use linear layout manager or stratered grid layout manager
        // Numbers 1 to 5 select the Android, Java, SQLite, tutorial and interview content, each
        // pairing a title array with a description array from Data.
        switch (file) {
            case 1:
                titleList = Data.android;
                descList = Data.android_card_content;
                break;
            case 2:
                titleList = Data.java;
                descList = Data.java_card_content;
                break;
            case 3:
                titleList = Data.sqlite;
                descList = Data.sqlite_card_contents;
                break;
            case 4:
                titleList = Data.tutorial;
                descList = Data.tutorial_card_content;
                break;
            case 5:
                titleList = Data.interview;
                descList = Data.interview_card_content;
                break;
            default:
                break;
        }
        // Passing this fragment as the listener is what routes a row tap back to onClick with that
        // row's position.
        rvAdapter = new RecyclerViewDataAdapter(DataFragment.this, titleList, descList);
        rvMainCat.setAdapter(rvAdapter);

        return view;
    }

    @Override
    public void onClick(View v, int position) {
        // The host activity must be MainActivity, since the context is cast to it to start the
        // detail screen. Both extras travel as strings, so topic 2, row 0 gives "2" and "0".
        Intent intent = new Intent(this.getContext(), DisplayDetail.class);
        intent.putExtra("file", String.valueOf(file));
        intent.putExtra("pos", String.valueOf(position));
        ((MainActivity) this.getContext()).goToSDetailAactivity(intent);
    }
}
