/*
 * Subclasses inherit one CallbackManager, created when each instance is constructed, and one
 * read-permission list that is shared by every instance.
 */
package com.solrotra.sdk.oversea.facebook.core;

import com.facebook.CallbackManager;

/**
 * What the Facebook components share: the CallbackManager that Facebook's activity results go
 * through, and the read permissions a login asks for.
 */
public class FacebookCoreImpl {

    protected static final String[] READ_PERMISSIONS = {"public_profile"};

    protected final CallbackManager callbackManager = CallbackManager.Factory.create();
}
