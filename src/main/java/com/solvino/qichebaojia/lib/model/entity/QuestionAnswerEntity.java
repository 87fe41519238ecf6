package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class QuestionAnswerEntity implements Serializable {
    public String question;
    public String answer;

    public QuestionAnswerEntity(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
