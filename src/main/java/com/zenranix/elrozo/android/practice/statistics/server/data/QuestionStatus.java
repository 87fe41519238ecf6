package com.zenranix.elrozo.android.practice.statistics.server.data;

public enum QuestionStatus {
    Right,
    Error
}
