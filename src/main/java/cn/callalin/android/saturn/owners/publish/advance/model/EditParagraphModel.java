package cn.callalin.android.saturn.owners.publish.advance.model;

public class EditParagraphModel extends AbsEditBaseModel {

    public String text;

    @Override
    public Type getType() {
        return Type.Edit_Paragraph;
    }
}
