/*
 * Generic RecyclerView adapter that keeps its own copy of the items and treats each view type as a
 * layout resource id to inflate. When the list is empty it reports one placeholder row of type -1,
 * which inflates a full-size no-data layout. getItemCount recomputes the empty flag, and
 * getItemViewType, onBindViewHolder and the holder's onClick all read it. Subclasses bind rows in
 * bindItem, list clickable child ids in getChildClickIds, and may choose per-row types in
 * getItemViewTypeAt. BaseViewHolder caches view lookups and routes root and child clicks to
 * OnItemClickListener.
 */
package com.weltevik.cameramonitor.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weltevik.cameramonitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的base adapter
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter<T>.BaseViewHolder> {

    /**
     * Layout resource ids; viewTypes[0] is the fallback type, and the single-id constructor wraps
     * its id into a one-element array.
     */
    private int[] viewTypes;
    /**
     * The adapter's own list: the constructor and setData copy elements into it, so later changes
     * to the caller's list are not shown.
     */
    private List<T> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Written by getItemCount; RecyclerView asks for the count before asking for types, binds or
     * clicks, which read this flag.
     */
    private boolean empty;
    private Context context;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int[] viewTypes) {
        this.context = context;
        this.viewTypes = viewTypes;
        // Null data leaves the list empty, so the placeholder row is shown.
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public BaseRecyclerViewAdapter(Context context, List<T> data, int viewType) {
        this(context, data, new int[]{viewType});
    }

    public void addData(@NonNull List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // Example: with no items the count is 1 and empty becomes true; with 3 items the count is
        // 3 and empty becomes false.
        if (data.size() == 0) {
            this.empty = true;
            return 1;
        } else {
            this.empty = false;
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (empty) {
            // -1 marks the placeholder row for onCreateViewHolder; layout resource ids are
            // positive, so they cannot collide with it.
            return -1;
        }
        int itemViewType = getItemViewTypeAt(data, viewTypes, position);
        // -10 means the subclass chose no type, so the first layout is used; with viewTypes
        // {layoutA}, every row is layoutA.
        return itemViewType == -10 ? viewTypes[0] : itemViewType;
    }

    /**
     * Override to return one of viewTypes for the given row; returning -10 keeps the default.
     */
    protected int getItemViewTypeAt(List<T> data, int[] viewTypes, int position) {
        return -10;
    }

    protected void applyBottomMargin(View view, int position, int margin) {
        // Only the last data row gets the margin: with 5 items that is position 4. The margin is
        // given in dp and converted to pixels.
        if (position == data.size() - 1) {
            // 如果是最后一条 设置底部间距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            layoutParams.bottomMargin = QMUIDisplayHelper.dp2px(getContext(), margin);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (empty) {
            return;
        }
        // Guards against positions past the data list.
        if (data.size() > position) {
            bindItem(data.get(position), holder, position);
            // Last row gets a 12 dp bottom margin.
            applyBottomMargin(holder.rootView, position, 12);
        }
    }

    @Override
    public @NonNull
    BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The placeholder is forced to MATCH_PARENT in both dimensions so it fills the
        // RecyclerView, with the color from getBackgroundColorRes.
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_no_data, parent, false);
            int bg = getBackgroundColorRes();
            view.setBackgroundColor(ContextCompat.getColor(context, bg));
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
            return new BaseViewHolder(view);
        }
        // The view type is used directly as the layout resource to inflate.
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        BaseViewHolder holder = new BaseViewHolder(itemView);
        // Child click listeners are attached only if a listener was set before this holder was
        // created; holders created earlier keep only the root listener from their constructor.
        if (itemClickListener != null) {
            holder.bindClickListener();
            int[] childClickIds = getChildClickIds();
            if (null != childClickIds && childClickIds.length > 0) {
                for (int childId : childClickIds) {
                    holder.setChildClickListener(childId);
                }
            }
        }
        return holder;
    }

    /**
     * Override to change the placeholder's background color.
     */
    protected int getBackgroundColorRes() {
        return R.color.common_grey;
    }

    /**
     * Called only for real rows, never for the placeholder.
     */
    public abstract void bindItem(T item, BaseViewHolder holder, int position);

    /**
     * May return null or an empty array when no child views should be clickable.
     */
    public abstract int[] getChildClickIds();

    public void setData(List<T> data) {
        // Null or empty input clears the list, and the next count call sets empty and shows the
        // placeholder.
        this.data.clear();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
            empty = false;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Maps view ids to views already found under rootView, so findViewById runs once per id.
         */
        private SparseArray<View> views;
        private View rootView;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            itemView.setOnClickListener(this);
            this.views = new SparseArray<>();
        }

        public <V extends View> V findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: asking for the wrong view type fails with a ClassCastException at
            // the caller.
            return (V) view;
        }

        public void bindClickListener() {
            this.rootView.setOnClickListener(this);
        }

        public void setChildClickListener(int id) {
            View view = findView(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The placeholder row ignores clicks, and so does a row being removed or rebound,
            // which has no adapter position.
            if (itemClickListener == null || empty || getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // A root click reports the row position; a child click reports the item at that
            // position.
            if (v.getId() == rootView.getId()) {
                // 根布局
                itemClickListener.onItemClick(v, getBindingAdapterPosition());
            } else {
                // 子控件
                itemClickListener.onChildClick(v, data.get(getBindingAdapterPosition()));
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position);

        void onChildClick(View view, T data);
    }
}
