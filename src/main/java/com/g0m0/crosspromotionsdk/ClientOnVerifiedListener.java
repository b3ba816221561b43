package com.g0m0.crosspromotionsdk;

public interface ClientOnVerifiedListener {
    /** The server app serverPkg has verified this client's install. */
    void onVerified(String serverPkg);
}
