/*
 * Click handler that turns the owner's selected contacts into an invite. It logs a stat event,
 * then converts each NemoCircleCollModel into a RemoteUri: NEMO entries use the user device id
 * with HARD type, all others the user profile id with SOFT type. It collects the URI strings in a
 * list and a URI-to-display-name map. Both go into a Bundle sent to the owner's listener with
 * action code 200, after which the panel is hidden and the add button disabled.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;
import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.RemoteUri;

import java.util.ArrayList;
import java.util.HashMap;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class AddOtherInviteListener implements View.OnClickListener {
    final AddOther owner;

    AddOtherInviteListener(AddOther owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        RtcStatSdk.statWithEvent("CallConversationInvite", 0);
        Bundle inviteData = new Bundle();
        ArrayList<String> targetUris = new ArrayList<String>();
        HashMap<String, String> names = new HashMap<String, String>();
        // A null addModels still sends an invite, with an empty list and an empty map.
        if (owner.addModels != null) {
            for (NemoCircleCollModel entity : owner.addModels) {
                //派系判断
                String name;
                RemoteUri uri;
                if (entity.getType() == NemoCircleCollModel.Type.NEMO) {
                    AddOther.LOGGER.info("AddOther#:" + entity.getUserDevice());
                    uri =
                            new RemoteUri(String.valueOf(entity.getUserDevice().getId()),
                                          DeviceType.HARD);
                    name = entity.getUserDevice().getDisplayName();
                } else {
                    uri = new RemoteUri(String.valueOf(entity.getUserProfile().getId()),
                            DeviceType.SOFT);
                    name = entity.getUserProfile().getDisplayName();
                }
                targetUris.add(uri.getUri());
                // A duplicate URI appears twice in the list but keeps only one map entry, holding
                // the last name.
                names.put(uri.getUri(), name);
            }
        }

        inviteData.putStringArrayList("CALL_EVENT_ADDOTHER", targetUris);
        inviteData.putSerializable("CALL_EVENT_ADDOTHER_MAP", names);

        owner.listener.onUserAction(200, inviteData);
        owner.setShown(false);
        // Disabling the add button stops further clicks from sending the same invite again.
        owner.addButton.setEnabled(false);
    }
}
