package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

public class GetSceneGroupListRsp implements Serializable {
    public List<SceneGroup> itemList;

    public static class SceneGroup implements Serializable {
        public String imageUrl;
        public List<Scene> labels;
    }

    public static class Scene implements Serializable {
        public String name;
        public String actionUrl;
    }
}
