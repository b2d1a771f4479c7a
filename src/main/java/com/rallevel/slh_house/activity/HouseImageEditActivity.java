/*
 * Lets the user edit a house's photos before sending them to the server. A pager shows each image;
 * a tag grid gives the shown image either the "0000" tag or one position tag; a cover icon marks
 * it as cover; a chooser picks the survey maintainer. The current page index drives setData, which
 * rebuilds tag and cover state from that image's fields, while grid and cover taps write back into
 * the same HouseImageInfo objects. saveImage fills cover and order through setMian, posts the list
 * with houseEtId, and when its handler gets a message it posts refresh events and finishes with
 * RESULT_OK.
 */
package com.rallevel.slh_house.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseImageEditTagAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerMaintain;
import com.rallevel.slh_house.bean.HouseImageInfo;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HouseImageEditActivity extends BaseActivity {
	@BindView(R.id.vp_edit_image)
	ViewPager vp_edit_image;
	@BindView(R.id.gv_tag)
	MyGridView gv_tag;
	@BindView(R.id.iv_cover)
	ImageView iv_cover;
	@BindView(R.id.cv_prosp_person)
	ChooseView cv_prosp_person;
	@BindView(R.id.btn_save)
	Button btn_save;

	/**
	 * Image records from the "images" extra, edited in place and sent as houseEtPicList; indexes
	 * match houseImgList.
	 */
	private List<HouseImageInfo> images=new ArrayList<>();
	private List<ImageView> houseImgList=new ArrayList<>();
	/**
	 * Tag options for the grid: a "0000" entry first, then value set "08"; grid positions index
	 * straight into this list.
	 */
	private List<ValueSet> valueList=new ArrayList<>();
	/**
	 * Tags chosen for the shown image; the grid handler and setData keep it to at most one entry,
	 * and saveImage refuses to save while it is empty.
	 */
	private List<ValueSet> chosedList=new ArrayList<>();
	/**
	 * Request body built up by onActivityResult, setMian and saveImage.
	 */
	private Map<String,Object> params=new HashMap<>();

	private String houseEtId;
	/**
	 * Position of the shown page, used to pick the image that tag and cover taps modify.
	 */
	private int index;
	/**
	 * Mirrors whether the shown image's mainFlag is "1"; refreshed by setData on every page
	 * change.
	 */
	private boolean isCover;


    private HouseImageEditTagAdapter tagAdapter;
    private List<CustomerMaintain> chosedMaintain=new ArrayList<>();
    private HouseImgAdapter houseImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_image_edit,true);
    }

    @Override
    protected void initView() {
        setTitle("图片编辑");
        setMenu(R.drawable.icon_menu_del, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the image on the shown page after confirmation.
                if (MyUtils.isNotEmpty(images)){
					int position = vp_edit_image.getCurrentItem();
					final HouseImageInfo imageInfo = images.get(position);
					// Removing the last image leaves nothing to page through, so it goes straight
					// to saveImage instead of rebuilding the pager.
					if (images.size()==1){
						DialogManager.showDialog(act, "提示", "是否删除所有图片?", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								images.remove(imageInfo);
								saveImage();
							}
						});
                    }else {
						DialogManager.showDialog(act, "提示", "确定删除该图片吗?", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								images.remove(imageInfo);
								houseImgList.remove(position);
								// The page views are rebuilt from scratch by initData, which
								// recreates one ImageView per remaining image and sets a new
								// adapter.
								houseImgList.clear();
								initData();
							}
						});
					}
                }
            }
        });
        // Empty listener; initData replaces it with the one that tracks the current page.
        vp_edit_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Extras from the opening screen: the house id, the page to start on and the serializable
        // image list.
        houseEtId=getIntent().getStringExtra("houseEtId");
        index=getIntent().getIntExtra("index",0);
        images= (List<HouseImageInfo>) getIntent().getSerializableExtra("images");
        valueList.add(new ValueSet("0000","户型图"));
        valueList.addAll(App.getValueSet("08"));
        tagAdapter=new HouseImageEditTagAdapter(act,valueList);
        gv_tag.setAdapter(tagAdapter);
    }

    /**
     * Rebuilds cover icon and tag selection for the image at index, clearing all previous choices
     * first so only that image's tag ends up chosen.
     */
    private void setData(){
        // Clamps index after a delete, e.g. three images shown at index 2, one deleted, leaves two
        // images and index becomes 1.
        if (index>images.size()-1){
			index=images.size()-1;
		}
		chosedList.clear();
		for (ValueSet value:valueList){
			value.setChoosed(false);
		}
		isCover="1".equals(images.get(index).getMainFlag());
		if (isCover){
            iv_cover.setImageResource(R.drawable.icon_del_yes);
        }else {
            iv_cover.setImageResource(R.drawable.icon_del_no);
        }
		// An image flagged "1" for huxingFlag shows the "0000" tag; otherwise the tag whose code
		// equals its picPosition is chosen, and none if no code matches.
		if ("1".equals(images.get(index).getHuxingFlag())){
			for (ValueSet value:valueList){
				if ("0000".equals(value.getTypeCode())){
					value.setChoosed(true);
					chosedList.add(value);
					tagAdapter.setChosed(value.getTypeCode());
					return;
				}
			}
        }else {
			for (ValueSet value:valueList){
				if (value.getTypeCode().equals(images.get(index).getPicPosition())){
					value.setChoosed(true);
					chosedList.add(value);
					tagAdapter.setChosed(value.getTypeCode());
					break;
				}
			}
		}

	}

    @Override
    protected void initData() {
        // Seeds the maintainer from the first image, so the chooser and setMian start from that
        // image's prospectId and fullName.
        if (images.size()>0){
			CustomerMaintain m=new CustomerMaintain();
			m.setUserid(images.get(0).getProspectId());
			m.setFullName(images.get(0).getFullName());
			chosedMaintain.add(m);
			cv_prosp_person.setContent(images.get(0).getFullName());
        }
        int width=getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) vp_edit_image.getLayoutParams();
        // Keeps the pager at 4:3, e.g. a 1080-pixel-wide display gives a height of 810.
        params.height=width*3/4;
        vp_edit_image.setLayoutParams(params);

        setData();
        // Replaces the empty listener from initView so each page change moves index and refreshes
        // tag and cover state.
        vp_edit_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                index=arg0;
                setData();

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // One ImageView per image in the same order, so page i always shows images.get(i); images
        // without a path show the default drawable.
        for (int i = 0; i < images.size(); i++) {
            HouseImageInfo img = images.get(i);
            ImageView imageView = new ImageView(act);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (MyUtils.isNotEmpty(img.getPicPath())){
				ImageLoader.loadNetImage(act,img.getPicPath(),imageView);
            }else {
            	imageView.setImageResource(R.drawable.icon_default_img);
			}
            houseImgList.add(imageView);
        }

        houseImgAdapter = new HouseImgAdapter();
        vp_edit_image.setAdapter(houseImgAdapter);
        vp_edit_image.setCurrentItem(index);
        gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ValueSet chooseBean= valueList.get(i);
				// Counts every image currently flagged with huxingFlag "1", the shown one
				// included.
				int huxingCount=0;
				for (HouseImageInfo info:images){
					if ("1".equals(info.getHuxingFlag()))
						huxingCount++;
				}
				// Blocks a fourth "0000" image: with three images already flagged and the tag not
				// yet chosen on this image, only a toast appears. If the shown image is one of the
				// three, the tag is already chosen and the tap can clear it.
				if ("0000".equals(chooseBean.getTypeCode()) && huxingCount>=3 && !chooseBean.isChoosed()){
					com.rallevel.slh_house.manager.T.showShort("最多选择3张户型图");
				}else {
					if (chooseBean.isChoosed()){
						chooseBean.setChoosed(false);
						chosedList.remove(chooseBean);
					}else {
						chooseBean.setChoosed(true);
						// Keeps a single choice: the previously chosen tag is unmarked in
						// valueList by its code and dropped before the new one is added.
						if (chosedList.size()>=1){
							for (ValueSet valueSet:valueList){
								if (chosedList.get(0).getTypeCode().equals(valueSet.getTypeCode())){
									valueSet.setChoosed(false);
								}
							}
							chosedList.remove(0);
						}
						chosedList.add(chooseBean);
					}
					// Writes the tapped tag into the shown image: "0000" sets huxingFlag to "1",
					// any other code sets it to "0" and stores the code as picPosition.
					if ("0000".equals(chooseBean.getTypeCode())){
						images.get(index).setHuxingFlag("1");
					}else {
						images.get(index).setHuxingFlag("0");
						images.get(index).setPicPosition(chooseBean.getTypeCode());
					}
					images.get(index).setPicName(chooseBean.getTypeName());
					tagAdapter.setChosed(chooseBean.getTypeCode());
				}
            }
        });
    }

	@Override
	protected void reLoad() {

	}

	@OnClick({R.id.iv_cover,R.id.cv_prosp_person,R.id.btn_save})
    public void onClick(View view){
		Bundle b=new Bundle();
		switch (view.getId()){
            case R.id.iv_cover:
				// isCover is set by setData from the current image's mainFlag, so a tap toggles
				// the cover state of the image shown.
				if (isCover){
					iv_cover.setImageResource(R.drawable.icon_del_no);
					isCover=false;
					images.get(index).setMainFlag("0");
				}else {
					// Clearing mainFlag on every image first means the shown image becomes the
					// only one marked "1".
					for (HouseImageInfo info:images){
					    info.setMainFlag("0");
					}
					iv_cover.setImageResource(R.drawable.icon_del_yes);
					isCover=true;
					images.get(index).setMainFlag("1");
				}
                break;
            case R.id.cv_prosp_person:
				b.putString("title","实勘维护人");
				// Passes the current maintainer to the search screen; its answer arrives in
				// onActivityResult under request code 1001.
				b.putSerializable("chosedMaintain", (Serializable) chosedMaintain);
                openActivityForResult(SearchHouseMaintainActivity.class,1001,b);
                break;
            case R.id.btn_save:
            	saveImage();
                break;
        }
    }
	
	/**
	 * 保存前设置好封面及排序
	 */
	private void setMian(){
		// Sets showOrder to each image's list position (0, 1, 2 …) and, if no image has mainFlag
		// "1", makes the first image the cover.
		boolean isHasMian=false;
		for (int i=0;i<images.size();i++){
			images.get(i).setShowOrder(i);
			if ("1".equals(images.get(i).getMainFlag())){
				isHasMian=true;
			}
		}
		if (images.size()>0&&!isHasMian)
			images.get(0).setMainFlag("1");

		String prospectId= (String) params.get("prospectId");
		String pName= (String) params.get("prospectName");
		// Falls back to the first image's maintainer only when prospectId or prospectName is null
		// or empty, so a maintainer picked in onActivityResult wins.
		if (images.size()>0&&(prospectId==null||prospectId.equals("")||pName==null||pName.equals(""))){
			params.put("prospectId",images.get(0).getProspectId());
			params.put("prospectName",images.get(0).getFullName());
		}
    }

    public class HouseImgAdapter extends PagerAdapter {

		/**
		 * POSITION_NONE makes the pager treat every page as changed whenever the adapter is
		 * notified, so it rebuilds all pages.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		@Override
		public int getCount() {
			return houseImgList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * The modulo maps a position into the view list; since getCount equals the list size,
		 * positions are already in range, e.g. 2 % 3 = 2.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container)
					.removeView(houseImgList.get(position
							% houseImgList.size()));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(houseImgList.get(position
					% houseImgList.size()), 0);
			// The view itself is the page key, which isViewFromObject matches by identity.
			return houseImgList.get(position
					% houseImgList.size());
		}
	}
	
	public void saveImage() {
		// Refuses to save until the shown image has a chosen tag and the maintainer field is not
		// blank.
		if (chosedList.size()==0){
			com.rallevel.slh_house.manager.T.showShort("请选择标签");
		}else {
			String maintenance=cv_prosp_person.getContent().toString().trim();
			if (maintenance.isEmpty()){
				com.rallevel.slh_house.manager.T.showLong("实勘维护人不能为空");
			}else {
				setMian();
				params.put("houseEtId",houseEtId);
				params.put("houseEtPicList", images);
				// When the request's handler gets a message, refresh events go to the house detail
				// and house list screens, then this screen closes with RESULT_OK.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						try {
							EventBus.getDefault().post(new HouseDetailEvent(1));
							EventBus.getDefault().post(new HouseDetailEvent(4));
							EventBus.getDefault().post(new MoreHouseEvent(0, false, null, null, false));
							HouseImageEditActivity.this.setResult(RESULT_OK);
							HouseImageEditActivity.this.act.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				sendRequest(Urls.edit_house_image,params,handler,true,false,true);
			}
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<CustomerMaintain> tempMaintain;
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        // Only the first maintainer returned is kept, and it is also written into
                        // params so setMian will not replace it with the first image's maintainer.
                        tempMaintain = (List<CustomerMaintain>) data.getSerializableExtra("chooseMaintain");
                        if (tempMaintain != null && tempMaintain.size() > 0) {
                            chosedMaintain.clear();
                            chosedMaintain.add(tempMaintain.get(0));
							params.put("prospectId",tempMaintain.get(0).getUserid());
							params.put("prospectName",tempMaintain.get(0).getFullName());
                            cv_prosp_person.setContent(tempMaintain.get(0).getFullName());
                        }
                    }
                    break;
            }
        }
    }
}
