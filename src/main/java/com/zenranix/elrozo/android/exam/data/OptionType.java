package com.zenranix.elrozo.android.exam.data;

public enum OptionType {
    TF,
    Single,
    Multi
}
