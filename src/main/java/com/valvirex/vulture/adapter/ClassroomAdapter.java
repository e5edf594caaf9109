/*
 * Shows a list of courses in which each row displays the course description and a thumbnail loaded
 * with Glide. setCourses replaces the list and refreshes. Each row's holder caches its text and
 * image views.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvirex.android.rest.model.mCourse;
import com.bumptech.glide.Glide;
import com.eldeza.xiaodu.R;

import java.util.List;

public class ClassroomAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until setCourses is called, and getCount treats null as zero rows.
     */
    private List<mCourse> courses;

    public ClassroomAdapter(Context context){

        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Throws if the position is out of range or no list has been set.
     */
    public mCourse getCourse(int position){
        return courses.get(position);
    }
    public void setCourses(List<mCourse> courses) {

        this.courses = courses;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so callers use getCourse to read data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View item, ViewGroup parent) {

        CourseViewHolder mHolder;

        if(item==null){
            item=inflater.inflate(R.layout.classroom_adapter_item, parent, false);
            mHolder=new CourseViewHolder(this,item);
            item.setTag(mHolder);
        }else{

            mHolder=(CourseViewHolder) item.getTag();
        }
        mCourse course=courses.get(position);
        mHolder.titleText.setText(course.desc);
        // Every bind, including a recycled one, starts a new Glide load into the cached image
        // view.
        Glide.with(context).load(course.thumbnail).into(mHolder.coverImage);
        return item;
    }
}
