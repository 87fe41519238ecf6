package com.zenranix.elrozo.android.jupiter.subject;

public enum SubjectStatus {
    unsigned,
    kemu1,
    kemu2,
    kemu3,
    kemu4,
    finished,
    noForce
}
