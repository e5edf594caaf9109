package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

/**
 * The in-call statistics panel: one tab per kind of media statistics (video tx/rx, audio tx/rx,
 * others, dba) above the text of the selected kind, taken from the statistics map by the kind's name
 * (for example "pvtx"). Tapping the text area calls the listener (the toolbar closes the panel).
 */
public class CallStatisticsView extends LinearLayout {

    TextView videoTxTab;
    TextView videoRxTab;
    TextView audioTxTab;
    TextView audioRxTab;
    TextView othersTab;
    TextView dbaTab;
    TextView statsView;

    private MediaStatType statType = MediaStatType.pvtx;
    private Map statistics;
    private View selectedTab;

    public CallStatisticsView(Context context) {
        this(context, null);
    }

    public CallStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xb3000000);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        videoTxTab = addTab(tabs, "Video TX", new VideoTxClickListener(this));
        videoRxTab = addTab(tabs, "Video RX", new VideoRxClickListener(this));
        audioTxTab = addTab(tabs, "Audio TX", new AudioTxClickListener(this));
        audioRxTab = addTab(tabs, "Audio RX", new AudioRxClickListener(this));
        othersTab = addTab(tabs, "Others", new OthersClickListener(this));
        dbaTab = addTab(tabs, "DBA", new DbaClickListener(this));
        statsView = new TextView(context);
        statsView.setTextColor(Color.WHITE);
        statsView.setTextSize(11);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(statsView);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        selectTab(videoTxTab);
    }

    private TextView addTab(LinearLayout tabs, String text, OnClickListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.LTGRAY);
        tab.setPadding(4, 8, 4, 8);
        tab.setOnClickListener(listener);
        tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    public void setListener(OnClickListener listener) {
        statsView.setOnClickListener(listener);
    }

    void setStatType(MediaStatType type) {
        this.statType = type;
    }

    void selectTab(View tab) {
        if (selectedTab instanceof TextView) {
            ((TextView) selectedTab).setTextColor(Color.LTGRAY);
        }
        selectedTab = tab;
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(Color.WHITE);
        }
    }

    void showStats(TextView view) {
        Object value = statistics == null ? null : statistics.get(statType.name());
        view.setText(value == null ? "" : value.toString());
    }

    /**
     * Takes the latest statistics and shows those of the selected kind.
     */
    public void updateStatistics(Map map) {
        this.statistics = map;
        showStats(statsView);
    }

    /**
     * Forgets the statistics and goes back to the first tab.
     */
    public void reset() {
        statistics = null;
        statType = MediaStatType.pvtx;
        selectTab(videoTxTab);
        showStats(statsView);
    }
}
