package com.cyravio.camera.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cyravio.camera.GlideApp;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.face.FacesBean;
import com.cyravio.camera.bean.face.PersonsBean;
import com.cyravio.camera.utils.Constants;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The family library: one tile per person and a last tile that adds a person (or first creates
 * the library, when there is no group yet), or offers more room once the free places are used.
 */
public class FamilayFrgAdapter extends BaseRecyclerAdapter<PersonsBean> {
    /** The trailing tile; it is never a person. */
    private final PersonsBean mAddTile = new PersonsBean();
    private String mGroupId;
    private OnClickPersonListener mListener;

    public FamilayFrgAdapter(Context context, List<PersonsBean> datas, int layoutId) {
        super(context, new ArrayList<>(datas), layoutId);
        getData().add(mAddTile);
    }

    public void setOnClickPersonListener(OnClickPersonListener listener) {
        this.mListener = listener;
    }

    /**
     * groupId null: no family library yet.
     */
    public void upData(String groupId, List<PersonsBean> persons) {
        mGroupId = groupId;
        List<PersonsBean> tiles = new ArrayList<>(persons);
        tiles.add(mAddTile);
        setData(tiles);
    }

    private int personCount() {
        return getData().size() - 1;
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonsBean bean) {
        ImageView head = holder.getView(R.id.iv_person_head);
        if (bean == mAddTile) {
            boolean full = mGroupId != null && personCount() >= Constants.MaxFamilaySize;
            head.setImageResource(R.mipmap.person_btn_add);
            holder.setText(R.id.tv_person_name, mContext.getString(full ? R.string.ui_more_family : R.string.ui_add_family));
        } else {
            loadHead(mContext, head, bean);
            holder.setText(R.id.tv_person_name, bean.getPerson_name());
        }
        holder.setOnClickListener(R.id.iv_person_head, v -> onTileClick(bean));
    }

    private void onTileClick(PersonsBean bean) {
        if (mListener == null) {
            return;
        }
        if (bean != mAddTile) {
            mListener.OnPersonClick(mGroupId, bean);
        } else if (mGroupId == null) {
            mListener.OnAddGroupClick();
        } else if (personCount() >= Constants.MaxFamilaySize) {
            mListener.OnExpPersonClick();
        } else {
            mListener.OnAddPersonClick(mGroupId);
        }
    }

    /**
     * The person's first face picture, or the default head.
     */
    static void loadHead(Context context, ImageView head, PersonsBean bean) {
        String url = null;
        if (bean.getFaces() != null) {
            for (FacesBean face : bean.getFaces()) {
                if (face.getImage_url() != null) {
                    url = face.getImage_url();
                    break;
                }
            }
        }
        if (url == null) {
            head.setImageResource(R.mipmap.defult_face_head);
        } else {
            GlideApp.with(context).load(url).placeholder(R.mipmap.defult_face_head).dontAnimate().into(head);
        }
    }

    public interface OnClickPersonListener {
        void OnAddGroupClick();

        void OnPersonClick(String groupId, PersonsBean bean);

        void OnAddPersonClick(String groupId);

        void OnExpPersonClick();
    }
}
