/*
 * Binds lesson rows into item_teacher_details_view cards. It reads from the list passed to the
 * constructor, which the caller keeps adding to and clearing before calling notifyDataSetChanged.
 * Every row gets its lesson number and goods name. The status string, "0" to "4", picks the state
 * label. It also decides whether the time range, teacher name and comment icon show. The comment
 * icon hands its row to the OnClickCommentListener set by the owner.
 */
package com.belsalin.educition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.educition.R;
import com.belsalin.educition.bean.TeacherDetailsBean;
import com.belsalin.educition.utils.TimeUtils;

import java.util.List;

public class TeacherDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied, so getItemCount always matches the caller's list.
     */
    private List<TeacherDetailsBean.MsgBean> datas;
    private OnClickCommentListener listener;

    /**
     * Read only when a comment icon is tapped, so it must be set before the list can be clicked.
     */
    public void setOnClickCommentListener(OnClickCommentListener listener) {
        this.listener = listener;
    }

    public TeacherDetailsAdapter(Context context, List<TeacherDetailsBean.MsgBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_details_view, parent, false);
        return new TeacherDetailsViewHolder(view);
    }

    /**
     * Tells the owner which row's comment icon was tapped.
     */
    public interface OnClickCommentListener {
        void OnClickComment(TeacherDetailsBean.MsgBean bean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeacherDetailsViewHolder) {
            TeacherDetailsViewHolder viewHolder = (TeacherDetailsViewHolder) holder;

            viewHolder.number.setText(datas.get(position).getLesson());
            // Hidden until a row with a teacher shows it, so a recycled holder keeps no old name.
            viewHolder.teacherName.setVisibility(View.GONE);

            // TextUtils.equals is null-safe, so a null status matches none of the branches. A
            // status outside "0" to "4" also matches none, and the row changes only its number,
            // title and hidden teacher name.
            if (TextUtils.equals("0", datas.get(position).getStatus())) {
                viewHolder.classState.setText("未预约");
                viewHolder.comment.setVisibility(View.GONE);
                viewHolder.time.setVisibility(View.GONE);
                // Not booked: the row shows no time, teacher or comment icon, and the name text is
                // cleared as well.
                viewHolder.teacherName.setVisibility(View.GONE);
                viewHolder.teacherName.setText("");
            } else if (TextUtils.equals("1", datas.get(position).getStatus())) {
                viewHolder.classState.setText("已预约");
                // Start and end times are formatted by two different TimeUtils methods and joined
                // with "-".
                viewHolder.time.setText(TimeUtils.time(datas.get(position).getStart_timestamp()) + "-" + TimeUtils.timeHour(datas.get(position).getEnd_timestamp()));
                // A missing teacher leaves the name hidden, as set above the status branches.
                if (datas.get(position).getTeacher() != null) {
                    viewHolder.teacherName.setText(datas.get(position).getTeacher().getRealname());
                    viewHolder.teacherName.setVisibility(View.VISIBLE);
                }
                // The lambda captures the bound position and reads datas.get(position) only at
                // click time, so it hands over whatever row is at that index then.
                viewHolder.comment.setOnClickListener(view -> listener.OnClickComment(datas.get(position)));
                viewHolder.comment.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("2", datas.get(position).getStatus())) {
                // Statuses "2" to "4" differ from "1" only in this label; time, teacher name and
                // comment icon are handled the same way.
                viewHolder.classState.setText("上课中");
                viewHolder.time.setText(TimeUtils.time(datas.get(position).getStart_timestamp()) + "-" + TimeUtils.timeHour(datas.get(position).getEnd_timestamp()));
                if (datas.get(position).getTeacher() != null) {
                    viewHolder.teacherName.setText(datas.get(position).getTeacher().getRealname());
                    viewHolder.teacherName.setVisibility(View.VISIBLE);
                }
                viewHolder.comment.setOnClickListener(view -> listener.OnClickComment(datas.get(position)));
                viewHolder.comment.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("3", datas.get(position).getStatus())) {
                viewHolder.classState.setText("已结束");
                viewHolder.time.setText(TimeUtils.time(datas.get(position).getStart_timestamp()) + "-" + TimeUtils.timeHour(datas.get(position).getEnd_timestamp()));
                if (datas.get(position).getTeacher() != null) {
                    viewHolder.teacherName.setText(datas.get(position).getTeacher().getRealname());
                    viewHolder.teacherName.setVisibility(View.VISIBLE);
                }
                viewHolder.comment.setOnClickListener(view -> listener.OnClickComment(datas.get(position)));
                viewHolder.comment.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("4", datas.get(position).getStatus())) {
                viewHolder.classState.setText("已退课");
                viewHolder.time.setText(TimeUtils.time(datas.get(position).getStart_timestamp()) + "-" + TimeUtils.timeHour(datas.get(position).getEnd_timestamp()));
                if (datas.get(position).getTeacher() != null) {
                    viewHolder.teacherName.setText(datas.get(position).getTeacher().getRealname());
                    viewHolder.teacherName.setVisibility(View.VISIBLE);
                }
                viewHolder.comment.setOnClickListener(view -> listener.OnClickComment(datas.get(position)));
                viewHolder.comment.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.VISIBLE);
            }

            viewHolder.title.setText(datas.get(position).getGoods_name());
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it is 0 until the first reply arrives or after a
        // refresh clears it.
        return datas.size();
    }


    class TeacherDetailsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated card and reused each time the holder is recycled for another
         * row.
         */
        private TextView number, title, time, classState, teacherName;
        private ImageView comment;

        public TeacherDetailsViewHolder(View view) {
            super(view);

            number = view.findViewById(R.id.item_teacher_details_number);
            title = view.findViewById(R.id.item_teacher_details_title);
            time = view.findViewById(R.id.item_teacher_details_time);
            classState = view.findViewById(R.id.item_teacher_details_classState);
            teacherName = view.findViewById(R.id.item_teacher_details_teacherName);
            comment = view.findViewById(R.id.item_teacher_details_comment);
        }
    }
}
