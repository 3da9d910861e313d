package com.melderio.stub;

/**
 * Stand-in for the company server (test support): VIP accounts. It answers unpaid: no VIP
 * account is active, so the app's VIP checks stay in force.
 */
final class VipCommands {
    private VipCommands() {
    }

    static void register(StubServer s) {
        // 720 (long vipId) -> 721: no VIP accounts.
        s.on(720, c -> c.reply(0, "", o -> o.putInt(0)));
    }
}
