/*
 * Holds a course row's title text and rounded cover image, looked up once when the row is inflated
 * and stored as the row's tag.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.TextView;

import com.valvirex.vulture.view.RoundImageView;
import com.eldeza.xiaodu.R;

class CourseViewHolder{
    final ClassroomAdapter adapter;
    TextView titleText;
    RoundImageView coverImage;

    public CourseViewHolder(ClassroomAdapter adapter,View item) {

        this.adapter = adapter;
        titleText =(TextView)item.findViewById(R.id.class_room_item_text);
        coverImage=(RoundImageView)item.findViewById(R.id.class_room_item_pic);
    }
}
