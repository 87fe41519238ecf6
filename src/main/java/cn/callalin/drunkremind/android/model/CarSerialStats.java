package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarSerialStats implements Serializable {

}
