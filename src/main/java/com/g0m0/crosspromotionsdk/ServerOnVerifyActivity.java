package com.g0m0.crosspromotionsdk;

/** The server's step of the handshake: a client asks it to verify (ActionServerOnVerify). */
public class ServerOnVerifyActivity extends ChainedActivity {
}
