package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarImage implements Serializable {

}
