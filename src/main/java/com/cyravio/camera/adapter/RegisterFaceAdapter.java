/*
 * Shows a person's five face slots, each labelled from faceName and holding either an empty
 * FacesBean, drawn as an add button, or a face image with a status tip. setPerson must run first.
 * It builds mDate with five slots, puts faces that have a nonzero angle_type at slot angle_type
 * minus one, and puts the rest into empty slots. Taps set currentPosition, call the
 * OnClickListener and redraw every row so the highlight moves. uploadSuc, setImageUrl and
 * delFaceByIndex each change one slot by its 0-based index, push the list again with setData and
 * return getFaceCount.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.face.FaceAngleBean;
import com.cyravio.camera.bean.face.FacesBean;
import com.cyravio.camera.bean.face.PersonsBean;
import com.cyravio.camera.bean.face.UploadDetectFaceBean;
import com.cyravio.camera.bean.face.UploadFace;
import com.cyravio.camera.utils.FaceDetectUtil;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RegisterFaceAdapter extends BaseRecyclerAdapter<FacesBean> {

    private String TAG = RegisterFaceAdapter.class.getSimpleName();

    /**
     * Holds exactly five slots once setPerson has run and is empty before that, so isEmptyFace and
     * getUploadFace need setPerson to have been called.
     */
    private List<FacesBean> mDate = new ArrayList<>();//每个人脸

    private List<FacesBean> lAngleFace = new ArrayList<>();//上下左右抬头 有角度的人脸
    private List<FacesBean> lNoAngleFace = new ArrayList<>();//无角度的人脸
    private PersonsBean mPerson;

    /**
     * Labels in slot order, read from the application instance when the adapter is created; slot i
     * holds faces whose angle_type is i plus one.
     */
    private String[] faceName = {BaseApplication.getInstance().getString(R.string.tv_face_positive),
            BaseApplication.getInstance().getString(R.string.tv_face_left),
            BaseApplication.getInstance().getString(R.string.tv_face_right),
            BaseApplication.getInstance().getString(R.string.tv_face_down),
            BaseApplication.getInstance().getString(R.string.tv_face_raise)};
    private Context mContext;

    /**
     * When true, slots that have a face id show the delete icon and accept delete taps.
     */
    private boolean isDelState = false;

    public RegisterFaceAdapter(Context mContext, List<FacesBean> datas) {
        super(mContext, datas, R.layout.view_face);
        this.mContext = mContext;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        mListener = clickListener;
    }

    public void setPerson(PersonsBean person) {
        mPerson = person;

        // Clearing all three lists makes a second call replace the previous person's faces rather
        // than add to them.
        mDate.clear();
        lAngleFace.clear();
        lNoAngleFace.clear();

        // Five empty beans form the slots; a null person or one with no faces leaves all five as
        // add buttons.
        for (int i = 0; i < 5; i++) {
            FacesBean bean = new FacesBean();
            mDate.add(bean);
        }
        if (person != null && person.getFaces() != null && person.getFaces().size() > 0) {
            for (FacesBean bean : person.getFaces()) {
                if (bean.getAngle_type() != 0) {
                    lAngleFace.add(bean);
                }else {
                    lNoAngleFace.add(bean);
                }
            }
            for (FacesBean bean : lAngleFace){
                int angle_type = bean.getAngle_type();
                // Replaces the slot at angle_type minus one. A type outside 1 to 5 throws
                // IndexOutOfBoundsException, and when two faces share a type only the later one is
                // kept.
                mDate.remove(angle_type-1);
                mDate.add(angle_type-1, bean);
            }
            // 无角度的人脸依次填入剩余的空位
            int count = 0;
            // Each face without an angle takes the first slot with an empty face_id, searching
            // from index count. Example, with every placed face having an id: angled faces sit in
            // slots 0 and 2 and there are three unangled faces. The first goes to slot 1, the
            // second skips slots 1 and 2 and goes to 3, and the third goes to 4; a fourth would
            // find no empty slot and not be shown.
            for (FacesBean bean : lNoAngleFace){
                for (int i = count ; i< 5 ; i++){
                    if (TextUtils.isEmpty(mDate.get(i).getFace_id())) {
                        LogUtil.i("setFaceData", "index : " + i);
                        mDate.remove(i);
                        mDate.add(i, bean);
                        count++;
                        break;
                    }
                }
            }
        }
        setData(mDate);
    }


    public boolean isEmptyFace(int position) {
        return TextUtils.isEmpty(mDate.get(position).getFace_id());
    }

    private OnClickListener mListener;

    /**
     * The slot drawn as selected; it starts at 0, so the first slot is highlighted before any tap.
     */
    private int currentPosition = 0;

    @Override
    protected void convert(BaseViewHolder holder, FacesBean facesBean) {

        LogUtil.i(TAG, "convert : " + holder.getAdapterPosition() + " , " + facesBean.getFace_id() + " , " + facesBean.getAngle_type());
        // Positions 0 to 4 take the matching label; any further row gets no text.
        holder.setText(R.id.family_name, holder.getAdapterPosition() < 5 ? faceName[holder.getAdapterPosition()] : "");

        CircleImageView personImage = (CircleImageView) holder.getView(R.id.person_image);
        // A slot with no image URL is empty: it shows the add icon, blue when selected, and hides
        // the tip, the error image and the delete icon.
        if (TextUtils.isEmpty(facesBean.getImage_url())) {
            personImage.setBorderWidth(0);
            if (currentPosition == holder.getAdapterPosition()) {
                personImage.setImageResource(R.mipmap.enjoy_btn_add_pre);
                holder.setTextColor(R.id.family_name, ContextCompat.getColor(mContext, R.color.style_blue_2_color));
            } else {
                personImage.setImageResource(R.mipmap.enjoy_btn_add);
                holder.setTextColor(R.id.family_name, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color));
            }

            holder.setText(R.id.tv_tip_text, "");
            holder.setVisible(R.id.iv_err_image, false);
            holder.setVisible(R.id.iv_del, false);
        } else {
            // A filled slot shows selection with a blue border of width 2 instead of a different
            // icon.
            if (currentPosition == holder.getAdapterPosition()) {
                personImage.setBorderWidth(2);
                personImage.setBorderColor(ContextCompat.getColor(mContext, R.color.style_blue_2_color));
                holder.setTextColor(R.id.family_name, ContextCompat.getColor(mContext, R.color.style_blue_2_color));
            } else {
                personImage.setBorderWidth(0);
                holder.setTextColor(R.id.family_name, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color));
            }

            GlideUtil.getInstance().load(mContext, personImage, facesBean.getImage_url());

            // The tip follows the face state. Detection failure and an angle that is too large or
            // too small show red text, ANGLE_IS_OK shows the uploading text in blue, and
            // FACE_UPLOAD_ERR shows upload failed in red. Any other state, such as
            // FACE_UPLOAD_SUC, clears the tip and hides the error image.
            if (facesBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_DETECT_ERR) {
                holder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_detect_face_failure));
                holder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.style_red_2_color));
            }else if (facesBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_IS_LARGE) {
                holder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_large_angle));
                holder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.style_red_2_color));
            }else if (facesBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_IS_SMALL) {
                holder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_small_angle));
                holder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.style_red_2_color));
            }else if (facesBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_IS_OK) {
                holder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_uploading));
                holder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.style_blue_2_color));
            }else if (facesBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_DETECT_ERR || facesBean.getAngleDeviation() == FaceDetectUtil.FaceState.FACE_UPLOAD_ERR) {
                holder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_upload_failed));
                holder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.style_red_2_color));
            }else {
                holder.setText(R.id.tv_tip_text, "");
                holder.setVisible(R.id.iv_err_image, false);
            }
            if (isDelState && !TextUtils.isEmpty(facesBean.getFace_id())) {
                holder.setVisible(R.id.iv_del, true);
            } else {
                holder.setVisible(R.id.iv_del, false);
            }
        }


        holder.setOnClickListener(R.id.iv_del, v -> {
            if (mListener != null) {
                if (isDelState && !TextUtils.isEmpty(facesBean.getFace_id())) {
                    // The position is read at tap time; notifyDataSetChanged then redraws every
                    // row, so both the old and the new highlight update.
                    currentPosition = holder.getAdapterPosition();
                    mListener.onDelItem(facesBean, holder.getAdapterPosition());

                    notifyDataSetChanged();
                }
            }
        });
        holder.setOnClickListener(R.id.item_click_lay, v -> {
            if (mListener != null) {
                currentPosition = holder.getAdapterPosition();
                mListener.onClickItem(facesBean, holder.getAdapterPosition());

                notifyDataSetChanged();
            }
        });
        // A long press acts only on slots that have an image. Returning true consumes the press in
        // every case, so a plain click is not delivered as well.
        holder.setOnLongClickListener(R.id.item_click_lay, v -> {
            if (mListener != null && !TextUtils.isEmpty(facesBean.getImage_url())) {
                currentPosition = holder.getAdapterPosition();
                mListener.onLongClickItem(facesBean, holder.getAdapterPosition());

                notifyDataSetChanged();
            }
            return true;
        });

    }

    public interface OnClickListener {
        void onClickItem(FacesBean bean, int index);

        void onDelItem(FacesBean bean, int index);

        void onLongClickItem(FacesBean bean, int index);
    }

    /**
     * 人脸上传成功后更新对应位置，返回当前人脸数
     */
    public int uploadSuc(String url, UploadDetectFaceBean detectFaceBean, int angleType) {
        // angleType is the 0-based slot index and must be 0 to 4, and the URL must be non-empty;
        // otherwise nothing changes and 0 is returned.
        if (angleType >= 0 && angleType < mDate.size() && !TextUtils.isEmpty(url)) {
            // Takes the first detected face, so detectFaceBean must hold at least one; that face's
            // token becomes the slot's face id.
            UploadDetectFaceBean.UploadBean uploadBean = (UploadDetectFaceBean.UploadBean) detectFaceBean.getFaces().get(0);

            FacesBean bean = mDate.get(angleType);

            bean.setFace_id(uploadBean.getFace_token());
            bean.setImage_url(url);
            // Only a slot in the uploading state moves to FACE_UPLOAD_SUC, which clears its tip on
            // the next bind.
            if (bean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_IS_OK ) {
                bean.setAngleDeviation(FaceDetectUtil.FaceState.FACE_UPLOAD_SUC);
            }
            // Stores the 1-based type, so slot 2 gets angle_type 3, matching the placement done in
            // setPerson.
            bean.setAngle_type(angleType + 1);

            setData(mDate);

            return getFaceCount();
        }
        return 0;
    }

    /**
     * Sets the face id, FaceAngleBean, state and 1-based angle type of one slot, and leaves the
     * image URL unchanged; an out-of-range index changes nothing and returns 0.
     */
    public int setImageUrl(String url, FaceAngleBean uploadBean, FaceDetectUtil.FaceState faceState,int angleType) {
        if (angleType >= 0 && angleType < mDate.size()) {
            FacesBean bean = mDate.get(angleType);

            bean.setFace_id(uploadBean.getFace_token());
            bean.setFaceAngleBean(uploadBean);

            bean.setAngleDeviation(faceState);
            bean.setAngle_type(angleType + 1);

            setData(mDate);

            return getFaceCount();
        }
        return 0;
    }


    /**
     * 删除人脸
     */
    public int delFaceByIndex(int position) {
        // Puts in an empty bean instead of shrinking the list, so five slots remain and the other
        // faces keep their indexes.
        if (position >= 0 && position < mDate.size()) {
            mDate.remove(position);
            FacesBean facesBean = new FacesBean();
            mDate.add(position, facesBean);

            setData(mDate);
            return getFaceCount();
        }
        return getFaceCount();
    }

    private int getFaceCount() {
        int count = 0;
        for (FacesBean bean : mDate) {
            // A slot counts when its upload succeeded or when it has a face id, so a slot filled
            // by setImageUrl counts before upload. For example, two setPerson faces with ids plus
            // one setImageUrl slot give 3.
            if (bean.getAngleDeviation() == FaceDetectUtil.FaceState.FACE_UPLOAD_SUC  ||!TextUtils.isEmpty(bean.getFace_id())) {
                count++;
            }
        }
        return count;
    }

    public void setDelState(boolean state) {
        isDelState = state;
    }


    /**
     * Reused by every getUploadFace call and returned directly, so a list handed out earlier is
     * cleared and refilled by the next call.
     */
    List<UploadFace> faces = new ArrayList<>();

    public List<UploadFace> getUploadFace() {
        faces.clear();
        // Collects, in slot order, each slot holding a FaceAngleBean, together with that slot's
        // stored angle type.
        for (int i = 0; i < 5; i++) {
            FacesBean bean = mDate.get(i);
            if (bean.getFaceAngleBean() != null) {
                UploadFace upload = new UploadFace();
                FaceAngleBean faceAngleBean = bean.getFaceAngleBean();

                upload.setUrl(faceAngleBean.getUrl());
                upload.setFace_token(faceAngleBean.getFace_token());
                upload.setAngle_type(bean.getAngle_type());

                faces.add(upload);
            }
        }
        return faces;
    }

    /**
     * Puts faces with a nonzero angle_type first, in ascending type order, and all faces with type
     * 0 after them, treating those as equal to each other.
     */
    public class FacesComparator implements Comparator<FacesBean> {
        @Override
        public int compare(FacesBean item, FacesBean item0) {
            if (item.getAngle_type() == 0 || item0.getAngle_type() == 0) {
                if (item.getAngle_type() == 0 && item0.getAngle_type() == 0) {
                    return 0;
                } else {
                    if (item.getAngle_type() != 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            } else {
                return (item.getAngle_type() > item0.getAngle_type()) ? 1 : -1;
            }

        }
    }

}
