package cn.callalin.android.sdk.priv.logic.image.calc;

/**
 * 根据图片和容器的尺寸计算图片的显示尺寸
 */
public abstract class AdImageSizeCalculator {
    private int imageWidth;
    private int imageHeight;
    private int containerWidth;
    private int containerHeight;
    private int resultImageWith;
    private int resultImageHeight;
    private boolean forceCalculate;

    public abstract void calculate();

    public int getImageWidth() { return imageWidth; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
    public int getContainerWidth() { return containerWidth; }
    public void setContainerWidth(int containerWidth) { this.containerWidth = containerWidth; }
    public int getContainerHeight() { return containerHeight; }
    public void setContainerHeight(int containerHeight) { this.containerHeight = containerHeight; }
    public int getResultImageWith() { return resultImageWith; }
    public void setResultImageWith(int resultImageWith) { this.resultImageWith = resultImageWith; }
    public int getResultImageHeight() { return resultImageHeight; }
    public void setResultImageHeight(int resultImageHeight) { this.resultImageHeight = resultImageHeight; }
    public boolean isForceCalculate() { return forceCalculate; }
    public void setForceCalculate(boolean forceCalculate) { this.forceCalculate = forceCalculate; }
}
