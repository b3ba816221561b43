package com.g0m0.crosspromotionsdk;

/** The client's step of the handshake: a server has verified it (ActionClientOnVerified). */
public class ClientOnVerifiedActivity extends ChainedActivity {
}
