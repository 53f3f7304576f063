package com.galvebex;

import android.content.Context;

import common.bean.SimpleData;
import common.http.Request;
import common.http.factory.SimpleObjectFactory;

import java.util.HashMap;
import java.util.Map;

import module.notification.GcmRegisterAddProcessor.REGISTER_PARAMS;

/**
 * Tells the news server which push registration id reaches this user's device.
 */
public final class ServerUtilities {

	/** Sends regId for the user, in place of oldregid. */
	public static SimpleData register(Context context, String name, String email, String regId,
			String user_id, String oldregid) {
		Map<Request, String> mapParams = new HashMap<>();
		mapParams.put(REGISTER_PARAMS.name, name);
		mapParams.put(REGISTER_PARAMS.email, email);
		mapParams.put(REGISTER_PARAMS.regId, regId);
		mapParams.put(REGISTER_PARAMS.user_id, user_id);
		mapParams.put(REGISTER_PARAMS.oldregid, oldregid);
		return SimpleObjectFactory.getInstance().addRegId(mapParams);
	}

	/** Drops regId on the server: the same request, with no new id. */
	public static SimpleData unregister(Context context, String regId) {
		return register(context, "", "", "", "", regId);
	}
}
