// Stand-in for AgentWeb's PreAgentWeb (com.just.agentweb): the built AgentWeb before its first page.
package com.just.agentweb;

import android.text.TextUtils;

public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.applyDefaultSettings();
            ready = true;
        }
        return this;
    }

    /** Loads the url (none when it is empty) and returns the AgentWeb. */
    public AgentWeb go(String url) {
        ready();
        if (!TextUtils.isEmpty(url)) {
            agentWeb.getUrlLoader().loadUrl(url);
        }
        return agentWeb;
    }
}
