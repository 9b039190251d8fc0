/*
 * Reuses the add screen for an existing scene. onCreate fills in the name from the "scenesBean"
 * extra and reveals the delete button. needPoints lets the save go through with parts left
 * unpicked. save sends the body to the edit call with the scene's id and state.
 */
package com.cyravio.camera.activity.iotlink.edit;

import android.os.Bundle;
import android.view.View;

import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.iotlink.LinkAddSceneActivity;
import com.cyravio.camera.activity.iotlink.netrequestbean.RequestBean;
import com.cyravio.camera.activity.iotlink.scenes.LinkScenesListBean;
import com.cyravio.camera.widget.RuleAlertDialog;

import okhttp3.RequestBody;

/**
 * Edits a linkage scene ("scenesBean"): rename it, pick its "if" or "then" again (what is not picked
 * again stays as it was), or delete it.
 */
public class LinkAddEditSceneActivity extends LinkAddSceneActivity {
    private LinkScenesListBean.ScenesBean scene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scene = (LinkScenesListBean.ScenesBean) getIntent().getSerializableExtra("scenesBean");
        setTvTitle(scene.getName());
        etName.setText(scene.getName());
        View btnDelete = findViewById(R.id.btn_scene_delete);
        btnDelete.setVisibility(View.VISIBLE);
        // Delete asks for confirmation, then posts a JSON body built by hand; for example, id 12
        // gives {"id":12}. Success reuses onSaved, which shows a toast and closes the screen.
        btnDelete.setOnClickListener(v -> new RuleAlertDialog(this).builder()
                .setTitle(getString(R.string.tv_delete_prompt)).setMsg(scene.getName())
                .setPositiveButton(getString(R.string.delete), b -> call(api().deletetLinkScenes(header(),
                        RequestBody.create(ServerApi.jsonType, "{\"id\":" + scene.getId() + "}")), this::onSaved))
                .setNegativeButton(getString(R.string.cancel_text), null).show());
    }

    @Override
    protected boolean needPoints() {
        return false;
    }

    @Override
    protected void save(RequestBean body) {
        body.setId(scene.getId());
        // Keeps the scene's current on/off state instead of the 1 the base screen set.
        body.setState(scene.getState());
        call(api().editLinkScenes(header(), body), this::onSaved);
    }
}
