package com.solvino.qichebaojia.lib.protocol;

class StartProtocolOldRegister {

    static void register() {
    }
}
