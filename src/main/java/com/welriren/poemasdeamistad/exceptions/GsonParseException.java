/*
 * Wraps a Gson JsonParseException in a checked exception, so callers must catch or declare the
 * parse failure.
 */
package com.welriren.poemasdeamistad.exceptions;

import com.google.gson.JsonParseException;

public class GsonParseException extends Exception{
    private static final long serialVersionUID = 4630192207562285714L;

    public GsonParseException(JsonParseException cause) {
        super(cause);
    }
}
