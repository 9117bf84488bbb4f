// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: one entry of the
// stack of ad networks a mediation request went through. This stand-in's mediation goes through no
// network, so an entry reports nothing.
package com.soltebex.util;

import org.json.JSONObject;

public class MNGStack {

    public JSONObject getJson() {
        return new JSONObject();
    }
}
