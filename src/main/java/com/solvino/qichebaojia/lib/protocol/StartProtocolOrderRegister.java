package com.solvino.qichebaojia.lib.protocol;

class StartProtocolOrderRegister {

    static void register() {
    }
}
