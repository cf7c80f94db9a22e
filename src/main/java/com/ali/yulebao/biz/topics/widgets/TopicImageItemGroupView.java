/*
 * Lays out up to nine topic images as a three-by-three grid of square cells, or as one double-size
 * cell when there is exactly one image, and reports which image was tapped. setDataList stores the
 * list and binds it, but binding does nothing until onFinishInflate has looked up the ten child
 * views, so a list set earlier is bound at that point. Binding fills mDataBindedViewList in data
 * order, so a data index also picks the cell showing that image. Each measure pass resizes the
 * cells from the current width. A tap comes back through onObjectClicked, which copies the models
 * with each cell's visible screen area before calling the listener.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.widgets.IOnObjectViewClickListener;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoPickerUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题里的图片组
 */
public class TopicImageItemGroupView extends FrameLayout implements
		IOnObjectViewClickListener {
	private List<ImageInfoModel> mDataList;
	/**
	 * Grid cells named by row and column; the first three fill the top row left to right.
	 */
	private TopicImageItemView imageViewR1C1, imageViewR1C2, imageViewR1C3;
	private TopicImageItemView imageViewR2C1, imageViewR2C2, imageViewR2C3;
	private TopicImageItemView imageViewR3C1, imageViewR3C2, imageViewR3C3;
	/**
	 * Single cell used only when there is exactly one image; it is sized to twice a grid cell.
	 */
	private TopicImageItemView imageViewOneBig;
	private IOnTopicImageItemClickListener mOnTopicImageItemClickListener;
	
	/**
	 * Cells that currently show an image, in the same order as mDataList, so position i holds the
	 * view for mDataList.get(i); rebuilt on every bindData call and read under the same lock.
	 */
	private List<View> mDataBindedViewList  = new ArrayList<View>();;

	public TopicImageItemGroupView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public TopicImageItemGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopicImageItemGroupView(Context context) {
		super(context);
	}

	
	

	/**
	 * @return the mOnTopicImageItemClickListener
	 */
	public IOnTopicImageItemClickListener getOnTopicImageItemClickListener() {
		return mOnTopicImageItemClickListener;
	}

	/**
	 * @param onTopicImageItemClickListener
	 *            the mOnTopicImageItemClickListener to set
	 */
	public void setOnTopicImageItemClickListener(
			IOnTopicImageItemClickListener onTopicImageItemClickListener) {
		this.mOnTopicImageItemClickListener = onTopicImageItemClickListener;
	}

	public List<ImageInfoModel> getDataList() {
		return mDataList;
	}

	/**
	 * Binding happens at once, replacing whatever the cells showed before; the list is kept by
	 * reference, not copied.
	 */
	public void setDataList(List<ImageInfoModel> dataList) {
		mDataList = dataList;
		bindData();
	}
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so lookup and the first bind must run here and not
		// in the constructors.
		initViews();
	}

	@Override
	public void onObjectClicked(View view, Object object) {
		if (mOnTopicImageItemClickListener != null
				&& object instanceof ImageInfoModel) {
			// indexOf matches by equals, so if the same model appears twice the first position is
			// reported.
			int index = mDataList.indexOf(object);
			// Copies are built at click time so the recorded screen areas reflect the current
			// scroll position.
			List<ImageInfoModel> rectImgList=getRectedMarkedImgModelList();
			ImageInfoModel rectInfoModel=null;
			
			// The index must be checked against the copied list, which is shorter than mDataList
			// when it has more than nine items or is empty when indexOf returned -1; in those
			// cases the listener gets a null model.
			if(rectImgList!=null&&index>=0&&index<rectImgList.size()){
				rectInfoModel=rectImgList.get(index);
			}
			
			// The listener receives the full copied list plus the clicked entry, its index and the
			// tapped cell.
			mOnTopicImageItemClickListener
					.onTopicImageItemClickedListener(rectImgList, rectInfoModel,
							index, view);
		}

	}
	
	/*
	 * 获取带有对应view可见区域坐标的model
	 */
	private ImageInfoModel getRectedMarkedImgModel(ImageInfoModel model,int index){
		ImageInfoModel rectModel=null;
		synchronized (this) {
			if(model!=null&&index>=0&&index<mDataBindedViewList.size()){
				rectModel= new ImageInfoModel(model);
				rectModel.setImgLocation(PhotoPickerUtils.getViewVisibleRect(mDataBindedViewList.get(index)));
			}
		}
		
		
		return rectModel;
	}
	/*
	 * 获取带有对应view可见区域坐标的model列表
	 */
	private List<ImageInfoModel> getRectedMarkedImgModelList(){
		// Returns null when there is no data; otherwise one copy per bound cell, stopping at
		// whichever of the data and the bound views runs out first. For 12 images only the first 9
		// are copied.
		List<ImageInfoModel> rectedImgList=null;
		// Shares the lock with bindData so the bound view list cannot be cleared midway through
		// the copy.
		synchronized (this) {
			if(mDataList!=null){
				rectedImgList= new ArrayList<ImageInfoModel>();
				for(int i=0;i<mDataList.size()&&i<mDataBindedViewList.size();i++){
					ImageInfoModel item=new ImageInfoModel(mDataList.get(i));
					// Each copy carries the visible rectangle of the cell at the same position,
					// which relies on the bound view order matching data order.
					item.setImgLocation(PhotoPickerUtils.getViewVisibleRect(mDataBindedViewList.get(i)));
					rectedImgList.add(item);
				}
			}else{
				rectedImgList=mDataList;
			}
		}
		
		
		return rectedImgList;
	}

	/**
	 * Every cell, including the big one, reports clicks to this group, which maps the clicked
	 * model back to an index.
	 */
	private void initViews() {
		imageViewR1C1 = (TopicImageItemView) findViewById(R.id.topic_imageview_row1_column1);
		imageViewR1C2 = (TopicImageItemView) findViewById(R.id.topic_imageview_row1_column2);
		imageViewR1C3 = (TopicImageItemView) findViewById(R.id.topic_imageview_row1_column3);
		imageViewR2C1 = (TopicImageItemView) findViewById(R.id.topic_imageview_row2_column1);
		imageViewR2C2 = (TopicImageItemView) findViewById(R.id.topic_imageview_row2_column2);
		imageViewR2C3 = (TopicImageItemView) findViewById(R.id.topic_imageview_row2_column3);
		imageViewR3C1 = (TopicImageItemView) findViewById(R.id.topic_imageview_row3_column1);
		imageViewR3C2 = (TopicImageItemView) findViewById(R.id.topic_imageview_row3_column2);
		imageViewR3C3 = (TopicImageItemView) findViewById(R.id.topic_imageview_row3_column3);
		imageViewOneBig = (TopicImageItemView) findViewById(R.id.topic_iamgeview_one_image);
		imageViewR1C1.setOnObjectViewClickListener(this);
		imageViewR1C2.setOnObjectViewClickListener(this);
		imageViewR1C3.setOnObjectViewClickListener(this);
		imageViewR2C1.setOnObjectViewClickListener(this);
		imageViewR2C2.setOnObjectViewClickListener(this);
		imageViewR2C3.setOnObjectViewClickListener(this);
		imageViewR3C1.setOnObjectViewClickListener(this);
		imageViewR3C2.setOnObjectViewClickListener(this);
		imageViewR3C3.setOnObjectViewClickListener(this);
		imageViewOneBig.setOnObjectViewClickListener(this);

		// Binds any list that was set before inflation finished.
		bindData();
	}

	/*
	 * 布局完成后根据宽度更新各图片的size
	 */
	private void updateViewSizes(final View view) {

		// view metric after layout
		final ViewTreeObserver vto2 = view.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int myWidth = getMeasuredWidth();
				View parentView = (View) getParent();

				if (myWidth == 0 && parentView != null) {
					myWidth = parentView.getMeasuredWidth();
				}

				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int smallSize = getSmallImgeWidth(myWidth);
				int bigSize=2*smallSize;

				updateImageViewsSize(smallSize,bigSize);
			}

		});
	}
	
	/**
	 * Only edits layout params; the sizes take effect during the next measure of the children.
	 */
	private void updateImageViewsSize(int smallSize,int bigSize){
		updateViewSizeInternal(imageViewR1C1, smallSize);
		updateViewSizeInternal(imageViewR1C2, smallSize);
		updateViewSizeInternal(imageViewR1C3, smallSize);
		updateViewSizeInternal(imageViewR2C1, smallSize);
		updateViewSizeInternal(imageViewR2C2, smallSize);
		updateViewSizeInternal(imageViewR2C3, smallSize);
		updateViewSizeInternal(imageViewR3C1, smallSize);
		updateViewSizeInternal(imageViewR3C2, smallSize);
		updateViewSizeInternal(imageViewR3C3, smallSize);
		updateViewSizeInternal(imageViewOneBig, bigSize);

}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass is needed only to learn this view's measured width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();

		// Both sizes derive from one small width, so the big cell always equals two small cells,
		// with integer truncation carried over.
		updateImageViewsSize(getSmallImgeWidth(width), getBigImgWidth(width));
		// Measures again so the children are measured with the layout params just changed.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
	
	/**
	 * Edits the existing params in place without requesting a new layout, so the caller must
	 * measure again for the change to show.
	 */
	private void updateViewSizeInternal(View childView,int size){
		ViewGroup.LayoutParams lp = childView.getLayoutParams();
		lp.width = size;
		lp.height = size;
	}

	private void hideMultiImageView() {
		imageViewR1C1.setVisibility(View.GONE);
		imageViewR1C2.setVisibility(View.GONE);
		imageViewR1C3.setVisibility(View.GONE);
		imageViewR2C1.setVisibility(View.GONE);
		imageViewR2C2.setVisibility(View.GONE);
		imageViewR2C3.setVisibility(View.GONE);
		imageViewR3C1.setVisibility(View.GONE);
		imageViewR3C2.setVisibility(View.GONE);
		imageViewR3C3.setVisibility(View.GONE);
	}
	
	private void hideBigOneImageView(){
		imageViewOneBig.setVisibility(View.GONE);
	}
	
	/**
	 * Removes every cell from layout, leaving the group with no visible image.
	 */
	private void hideAllView(){
		hideMultiImageView();
		hideBigOneImageView();
	}

	/**
	 * Chooses a cell pattern from the item count, capped at nine, and calls bindData on all ten
	 * cells each time; a non-null model shows a cell and null hides it, so stale images from an
	 * earlier list never remain visible.
	 */
	private void bindData() {
		int dataCount = 0;
		synchronized (this) {
			// The null check on one cell stands for all ten, since initViews looks them up
			// together.
			if (imageViewR1C1 != null) {
				
				dataCount= mDataList != null ? mDataList.size() : 0;
				// Items past the ninth are neither shown nor clickable.
				dataCount= Math.min(9,dataCount);
				mDataBindedViewList.clear();
				
				switch (dataCount) {
				case 1:
					// One image uses only the big cell, with all nine grid cells hidden.
					imageViewR1C1.bindData(null);
					imageViewR1C2.bindData(null);
					imageViewR1C3.bindData(null);
					imageViewR2C1.bindData(null);
					imageViewR2C2.bindData(null);
					imageViewR2C3.bindData(null);
					imageViewR3C1.bindData(null);
					imageViewR3C2.bindData(null);
					imageViewR3C3.bindData(null);
					imageViewOneBig.bindData(mDataList.get(0));
					
					mDataBindedViewList.add(imageViewOneBig);
					
					break;
				case 2:
					imageViewR1C1.bindData(mDataList.get(0));
					imageViewR1C2.bindData(mDataList.get(1));
					imageViewR1C3.bindData(null);
					imageViewR2C1.bindData(null);
					imageViewR2C2.bindData(null);
					imageViewR2C3.bindData(null);
					imageViewR3C1.bindData(null);
					imageViewR3C2.bindData(null);
					imageViewR3C3.bindData(null);
					imageViewOneBig.bindData(null);
					
					mDataBindedViewList.add(imageViewR1C1);
					mDataBindedViewList.add(imageViewR1C2);
					break;
				case 3:
					imageViewR1C1.bindData(mDataList.get(0));
					imageViewR1C2.bindData(mDataList.get(1));
					imageViewR1C3.bindData(mDataList.get(2));
					imageViewR2C1.bindData(null);
					imageViewR2C2.bindData(null);
					imageViewR2C3.bindData(null);
					imageViewR3C1.bindData(null);
					imageViewR3C2.bindData(null);
					imageViewR3C3.bindData(null);
					imageViewOneBig.bindData(null);
					mDataBindedViewList.add(imageViewR1C1);
					mDataBindedViewList.add(imageViewR1C2);
					mDataBindedViewList.add(imageViewR1C3);
					break;
				case 4:
					// Four images form a two-by-two block, skipping the third column, so rows stay
					// balanced; the bound list order is R1C1, R1C2, R2C1, R2C2, matching data
					// indexes 0 to 3.
					imageViewR1C1.bindData(mDataList.get(0));
					imageViewR1C2.bindData(mDataList.get(1));
					imageViewR1C3.bindData(null);
					imageViewR2C1.bindData(mDataList.get(2));
					imageViewR2C2.bindData(mDataList.get(3));
					imageViewR2C3.bindData(null);
					imageViewR3C1.bindData(null);
					imageViewR3C2.bindData(null);
					imageViewR3C3.bindData(null);
					imageViewOneBig.bindData(null);
					mDataBindedViewList.add(imageViewR1C1);
					mDataBindedViewList.add(imageViewR1C2);
					mDataBindedViewList.add(imageViewR2C1);
					mDataBindedViewList.add(imageViewR2C2);
					break;
				case 5:
					imageViewR1C1.bindData(mDataList.get(0));
					imageViewR1C2.bindData(mDataList.get(1));
					imageViewR1C3.bindData(mDataList.get(2));
					imageViewR2C1.bindData(mDataList.get(3));
					imageViewR2C2.bindData(mDataList.get(4));
					imageViewR2C3.bindData(null);
					imageViewR3C1.bindData(null);
					imageViewR3C2.bindData(null);
					imageViewR3C3.bindData(null);
					imageViewOneBig.bindData(null);
					mDataBindedViewList.add(imageViewR1C1);
					mDataBindedViewList.add(imageViewR1C2);
					mDataBindedViewList.add(imageViewR1C3);
					mDataBindedViewList.add(imageViewR2C1);
					mDataBindedViewList.add(imageViewR2C2);
					break;
				case 6:
					imageViewR1C1.bindData(mDataList.get(0));
					imageViewR1C2.bindData(mDataList.get(1));
					imageViewR1C3.bindData(mDataList.get(2));
					imageViewR2C1.bindData(mDataList.get(3));
					imageViewR2C2.bindData(mDataList.get(4));
					imageViewR2C3.bindData(mDataList.get(5));
					imageViewR3C1.bindData(null);
					imageViewR3C2.bindData(null);
					imageViewR3C3.bindData(null);
					imageViewOneBig.bindData(null);
					mDataBindedViewList.add(imageViewR1C1);
					mDataBindedViewList.add(imageViewR1C2);
					mDataBindedViewList.add(imageViewR1C3);
					mDataBindedViewList.add(imageViewR2C1);
					mDataBindedViewList.add(imageViewR2C2);
					mDataBindedViewList.add(imageViewR2C3);
					break;
				case 7:
					// Cells are hidden first, then the bindData calls below show the seven that
					// receive a model again.
					hideAllView();
					
					imageViewR1C1.bindData(mDataList.get(0));
					imageViewR1C2.bindData(mDataList.get(1));
					imageViewR1C3.bindData(mDataList.get(2));
					imageViewR2C1.bindData(mDataList.get(3));
					imageViewR2C2.bindData(mDataList.get(4));
					imageViewR2C3.bindData(mDataList.get(5));
					imageViewR3C1.bindData(mDataList.get(6));
					imageViewR3C2.bindData(null);
					imageViewR3C3.bindData(null);
					imageViewOneBig.bindData(null);
					mDataBindedViewList.add(imageViewR1C1);
					mDataBindedViewList.add(imageViewR1C2);
					mDataBindedViewList.add(imageViewR1C3);
					mDataBindedViewList.add(imageViewR2C1);
					mDataBindedViewList.add(imageViewR2C2);
					mDataBindedViewList.add(imageViewR2C3);
					mDataBindedViewList.add(imageViewR3C1);
					break;
				case 8:
					imageViewR1C1.bindData(mDataList.get(0));
					imageViewR1C2.bindData(mDataList.get(1));
					imageViewR1C3.bindData(mDataList.get(2));
					imageViewR2C1.bindData(mDataList.get(3));
					imageViewR2C2.bindData(mDataList.get(4));
					imageViewR2C3.bindData(mDataList.get(5));
					imageViewR3C1.bindData(mDataList.get(6));
					imageViewR3C2.bindData(mDataList.get(7));
					imageViewR3C3.bindData(null);
					imageViewOneBig.bindData(null);
					mDataBindedViewList.add(imageViewR1C1);
					mDataBindedViewList.add(imageViewR1C2);
					mDataBindedViewList.add(imageViewR1C3);
					mDataBindedViewList.add(imageViewR2C1);
					mDataBindedViewList.add(imageViewR2C2);
					mDataBindedViewList.add(imageViewR2C3);
					mDataBindedViewList.add(imageViewR3C1);
					mDataBindedViewList.add(imageViewR3C2);
					break;
				case 9:
					imageViewR1C1.bindData(mDataList.get(0));
					imageViewR1C2.bindData(mDataList.get(1));
					imageViewR1C3.bindData(mDataList.get(2));
					imageViewR2C1.bindData(mDataList.get(3));
					imageViewR2C2.bindData(mDataList.get(4));
					imageViewR2C3.bindData(mDataList.get(5));
					imageViewR3C1.bindData(mDataList.get(6));
					imageViewR3C2.bindData(mDataList.get(7));
					imageViewR3C3.bindData(mDataList.get(8));
					imageViewOneBig.bindData(null);
					mDataBindedViewList.add(imageViewR1C1);
					mDataBindedViewList.add(imageViewR1C2);
					mDataBindedViewList.add(imageViewR1C3);
					mDataBindedViewList.add(imageViewR2C1);
					mDataBindedViewList.add(imageViewR2C2);
					mDataBindedViewList.add(imageViewR2C3);
					mDataBindedViewList.add(imageViewR3C1);
					mDataBindedViewList.add(imageViewR3C2);
					mDataBindedViewList.add(imageViewR3C3);
					
					break;
				// An empty or null list hides every cell and leaves the bound view list empty.
				case 0:
				default:
					hideAllView();
					break;
				}
			}
		}

	}

	private int getSmallImgeWidth(int totalWidth) {
		int widthGap = getContext().getResources().getDimensionPixelSize(
				R.dimen.topic_small_image_width_gap);
		// Three cells share the width left after padding and two gaps. For a width of 1080 with 30
		// px padding each side and a 15 px gap: (1080 - 60 - 30) / 3 = 330, so the big cell is
		// 660.
		int width = (totalWidth - getPaddingLeft() - getPaddingRight() - widthGap * 2)
				/ 3;
		return width;
	}
	
	private int getBigImgWidth(int totalWidth) {
		
		return getSmallImgeWidth(totalWidth)*2;
	}

}
