/*
 * Keeps one Gson instance together with a reflected Type, so a generic answer type such as
 * RSResult of some payload can be given to Gson intact.
 */
package com.solrotra.sdk.gm.track.net.parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The Gson and the result type that EventResponseCallback reads a collector answer with.
 */
public class ResultParser<T> {

    public final Gson gson = new Gson();
    public final Type type;

    public ResultParser(Type type) {
        this.type = type;
    }
}
