/*
 * Fixed set of practice subjects, each with a numeric code, a full name, a short name and a
 * separate id. `from` maps codes back to constants, and `parser` maps display strings.
 */
package com.zenranix.elrozo.android.light_voice;

import java.io.Serializable;

public enum Subject implements Serializable {

    ONE(1, "科目一", "科一", 100),
    TWO(2, "科目二", "科二", 200),
    THREE(3, "科目三", "科三", 301),
    FOUR(4, "科目四", "科四", 400),
    LIGHT(30, "灯光语音", "灯光", 310),
    LIGHT_SINGLE_ORDER(31, "单条指令", "科三灯光", 311);

    private int subject;
    private String subjectName;
    private String shortName;
    private int id;

    private Subject(int subject, String subjectName, String shortName, int id) {
        this.subject = subject;
        this.subjectName = subjectName;
        this.shortName = shortName;
        this.id = id;
    }

    public int getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getShortName() {
        return shortName;
    }

    public int getId() {
        return id;
    }

    /**
     * Codes 1–4, 30 and 31 match a constant; any other code, for example 5, returns TWO.
     */
    public static Subject from(int subject) {
        return subject == 1 ? ONE : subject == 2 ? TWO : subject == 3 ? THREE : subject == 4 ? FOUR :
                subject == 30 ? LIGHT : subject == 31 ? LIGHT_SINGLE_ORDER : TWO;
    }

    /**
     * Subjects one to four match by short name, but the two light entries match by full name.
     * Unmatched text such as "科目一" or "灯光" returns ONE, and a null string throws from the switch.
     */
    public static Subject parser(String string) {
        Subject subject = ONE;
        switch (string) {
            case "科一":
                subject = ONE;
                break;
            case "科二":
                subject = TWO;
                break;
            case "科三":
                subject = THREE;
                break;
            case "科四":
                subject = FOUR;
                break;
            case "灯光语音":
                subject = LIGHT;
                break;
            case "单条指令":
                subject = LIGHT_SINGLE_ORDER;
                break;
        }
        return subject;
    }
}
