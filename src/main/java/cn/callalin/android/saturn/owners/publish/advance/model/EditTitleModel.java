package cn.callalin.android.saturn.owners.publish.advance.model;

public class EditTitleModel extends AbsEditBaseModel {

    public int maxCount;
    public String text;
    public String titleHint;

    @Override
    public Type getType() {
        return Type.Edit_Title;
    }
}
