package com.evtazo.forum.activity.infoflowmodule;

import android.view.View;

import com.evtazo.forum.activity.circle.CircleMemberActivity;

/**
 * Opens the circle member list for the activity that owns the preview grid.
 */
public class MoreUsersClickListener implements View.OnClickListener {
    public final JoinUsersAdapter joinUsersAdapter;

    public MoreUsersClickListener(JoinUsersAdapter joinUsersAdapter) {
        this.joinUsersAdapter = joinUsersAdapter;
    }

    @Override
    public void onClick(View view) {
        // The id comes from the parent module's entity, not from the tapped cell.
        CircleMemberActivity.naveToActivity(joinUsersAdapter.getAdapterContext(), joinUsersAdapter.adapter.entity.id);
    }
}
