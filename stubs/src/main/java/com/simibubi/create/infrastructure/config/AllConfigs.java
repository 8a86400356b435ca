/* Stand-in for Create's AllConfigs: the server config and its kinetics section. */
package com.simibubi.create.infrastructure.config;

public final class AllConfigs {
    private static final CServer SERVER = new CServer();

    private AllConfigs() {
    }

    public static CServer server() {
        return SERVER;
    }

    public static final class CServer {
        public final CKinetics kinetics = new CKinetics();
    }
}
