/*
 * Shows the recipe for one beer style taken from the launching intent's "type" extra, filling five
 * lists (malt, hops, yeast, process, specs) from per-style tables that are all indexed by
 * BeerStyle.getStyleIndex(). onCreate binds the views through ButterKnife, then loadFormulaType
 * sets the title, the thumbnail and the lists, and transaction polling starts. Clicks reach
 * handleClicked, which either folds and unfolds sections or calls startBrew. EventBus events
 * arrive only between onResume and onPause, and handleEvent maps their codes to the base class's
 * connection dialogs.
 */
package com.lorrevan.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.ble.Logger;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.info.BeerStyle;
import com.lorrevan.www.d.info.BrewStats;
import com.lorrevan.www.d.info.JoinedNamesInfo;
import com.lorrevan.www.d.info.MaltInfo;
import com.lorrevan.www.d.info.SingleInfo;
import com.lorrevan.www.d.info.SpecInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormulaDetailActivity extends BaseBleActivity {
	/**
	 * One thumbnail per style, in style-index order. Every table in this class has 11 rows, so a
	 * style index outside 0–10 throws ArrayIndexOutOfBoundsException in whichever binder reads it
	 * first.
	 */
	public static final int[] drawableIds = new int[] {
		R.drawable.ipa,
		R.drawable.apa,
		R.drawable.ra,
		R.drawable.cs,
		R.drawable.gs,
		R.drawable.gw,
		R.drawable.epa,
		R.drawable.bw,
		R.drawable.ipw,
		R.drawable.ca,
		R.drawable.awc
	};
	
    TextView mTypeTv;
    
    ImageView mMaterialIv;
    
    TextView mMaltTitleTv;
    
    TextView mMaltSubTitleTv;
    
    RecyclerView mMaltRecyclerView;
    
    TextView mFlorTitleTv;
    
    RecyclerView mHopsRecyclerView;
    
    TextView mYeastTitleTv;
    
    RecyclerView mYeastRecyclerView;
    
    ImageView mTechIv;
    
    RecyclerView mTechRecyclerView;
    
    ImageView mSpecIv;
    
    RecyclerView mSpecRecyclerView;
    
    ImageView mthumbImag;
    
    /**
     * Set by loadFormulaType and later handed to startBrew on the start-brew click. It is null
     * when the intent lacks the extra, and then every show and bind method skips its work.
     */
    BeerStyle formulaType;
    
    
    
    private void bindFormula(BeerStyle formulaType) {
		bindAllSections(formulaType);
	}
    
    
    /**
     * Each binder builds its own info object and adapter for its own RecyclerView, so the call
     * order does not affect the result.
     */
    private void bindAllSections(BeerStyle formulaType) {
		bindMalt(formulaType);
		bindHops(formulaType);
		bindYeast(formulaType);
		bindTech(formulaType);
		bindSpec(formulaType);
		
	}
    
    
	
	private void bindHops(BeerStyle formulaType) {
		// Row i holds the string ids for style index i, and rows differ in length (two to five
		// entries). The whole row is passed to JoinedNamesInfo.
		int[][] hopNamesIds = new int[][] { 
			{ R.string.perle, R.string.chinook, R.string.cascade, R.string.citral, R.string.whirlfloc_tablets },
			{ R.string.magnum, R.string.cascade, R.string.whirlfloc_tablets },
			{ R.string.magnum, R.string.cascade, R.string.whirlfloc_tablets },
			{ R.string.magnum, R.string.perle, R.string.whirlfloc_tablets },
			{ R.string.magnum, R.string.hallertau, R.string.whirlfloc_tablets },
			{ R.string.magnum, R.string.saaz, R.string.whirlfloc_tablets },
			{ R.string.magnum, R.string.cascade, R.string.whirlfloc_tablets },
			{ R.string.saaz, R.string.coriander_seed, R.string.sweet_orange_peel },
			{ R.string.cascade, R.string.saaz, R.string.hersbrucker },
			{ R.string.magnum, R.string.hersbrucker },
			{ R.string.magnum, R.string.perle, R.string.cascade }
		};
		
		// One weight per style goes with that style's whole name row; for example, index 0 passes
		// the five ids of row 0 together with 21.
		int[] singleHopWeightsEach = new int[] { 21, 13, 12, 16, 19, 9, 11, 22, 16, 12, 19 };
		
		if (formulaType != null) {
			JoinedNamesInfo joinedNamesInfo = new JoinedNamesInfo(this,
					hopNamesIds[formulaType.getStyleIndex()],
					singleHopWeightsEach[formulaType.getStyleIndex()]);
			// Each section sets a vertical, non-reversed LinearLayoutManager before attaching its
			// adapter, so the list has a layout when it gets its items.
			mHopsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	        FormulaAdapter adapter = new FormulaAdapter(this, joinedNamesInfo.getInfoItems());
	        mHopsRecyclerView.setAdapter(adapter);
		    
		}
	}
	
	
	private void bindMalt(BeerStyle formulaType) {
		// Each row holds the two weights MaltInfo takes, in argument order. For example, index 5
		// passes 1000 and then 600.
		int[][] maltWeights = new int[][] { 
			{ 1350, 260 },
			{ 1150, 470 },
			{ 1200, 420 },
			{ 1350, 270 },
			{ 1200, 390 },
			{ 1000, 600 },
			{ 1200, 400 },
			{ 1000, 600 },
			{ 900, 700 },
			{ 1000, 600 },
			{ 1200, 400 }
			
		};
		
		if (formulaType != null) {
			MaltInfo maltInfo = new MaltInfo(this,
					maltWeights[formulaType.getStyleIndex()][0],
					maltWeights[formulaType.getStyleIndex()][1]);
			
			mMaltRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            FormulaAdapter adapter = new FormulaAdapter(this, maltInfo.getInfoItems());
            mMaltRecyclerView.setAdapter(adapter);
			
		}
	}
	
	
	private void bindSpec(BeerStyle formulaType) {
		// The element type is Number because the rows mix Float, Double and Integer literals.
		// floatValue() and intValue() even them out, so row 1's Double 4.6 arrives as 4.6f and row
		// 2's Double 1.044 as 1.044f.
		Number[][] abvOgFgIbu = new Number[][] { 
			{ 4.4F, 1.044F, 1.011F, 44 },
			{ 4.6, 1.046F, 1.011F, 23 },
			{ 3.8F, 1.044, 1.009F, 30 },
			{ 5.0F, 1.046F, 1.009F, 73 },
			{ 5.0F, 1.046F, 1.009f, 70 },
			{ 4.5F, 1.047F, 1.014f, 21 },
			{ 3.9F, 1.046F, 1.013f, 26 },
			{ 4.5F, 1.047F, 1.014f, 19 },
			{ 6.2F, 1.056F, 1.010f, 35 },
			{ 5.2F, 1.049F, 1.009f, 50 },
			{ 5.5F, 1.054F, 1.012f, 30 }
		};
		
		if (formulaType != null) {
			BrewStats brewStats = new BrewStats(this,
					abvOgFgIbu[formulaType.getStyleIndex()][0].floatValue(),
					abvOgFgIbu[formulaType.getStyleIndex()][1].floatValue(),
					abvOgFgIbu[formulaType.getStyleIndex()][2].floatValue(),
					abvOgFgIbu[formulaType.getStyleIndex()][3].intValue());
			mSpecRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            FormulaAdapter adapter = new FormulaAdapter(this, brewStats.getInfoItems());
            mSpecRecyclerView.setAdapter(adapter);
			
		}
	}
    
	
	private void bindTech(BeerStyle formulaType) {
		// Minutes per style. Every fermentSpecs row is {20, 5, 7}, and the whole three-element row
		// is passed to SpecInfo.
		int[] brewMinutes = new int[] { 135, 130, 125, 140, 130, 135, 130, 130, 135, 130, 135 }; 
		
		int[][] fermentSpecs = new int[][] { 
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 },
			{ 20, 5, 7 }
		};
		
		if (formulaType != null) {
			SpecInfo specInfo = new SpecInfo(this, brewMinutes[formulaType.getStyleIndex()],
					fermentSpecs[formulaType.getStyleIndex()]);
			mTechRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            FormulaAdapter adapter = new FormulaAdapter(this, specInfo.getInfoItems());
            mTechRecyclerView.setAdapter(adapter);
			
		}
	}
	
	
	private void bindYeast(BeerStyle formulaType) {
		// Each style index selects one yeast name id and one weight from the parallel array below.
		// SingleInfo receives both.
		int[] yeast = new int[] {
			R.string.us_05,
			R.string.nottingham,
			R.string.us_05,
			R.string.windsor,
			R.string.windsor,
			R.string.wb_06,
			R.string.nottingham,
			R.string.wb_06,
			R.string.nottingham,
			R.string.wb_06,
			R.string.us_05
		};
		
		int[] yeastWeights = new int[] {
			21, 13, 12, 16, 19, 9, 11, 22, 16, 12, 19
		};
		
		if (formulaType != null) {
			SingleInfo yeastInfo = new SingleInfo(this,
					yeast[formulaType.getStyleIndex()],
					yeastWeights[formulaType.getStyleIndex()]);
			mYeastRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            FormulaAdapter adapter = new FormulaAdapter(this, yeastInfo.getInfoItems());
            mYeastRecyclerView.setAdapter(adapter);
			
		}
	}
	
	
	private void showThumbnail(BeerStyle formulaType) {
		if (formulaType != null) {
			mthumbImag.setImageResource(drawableIds[formulaType.getStyleIndex()]);
		}
	}
 
    
    private void showTypeName(BeerStyle formulaType) {
    	// A null name leaves the TextView's current text in place.
    	if (formulaType != null && formulaType.getName(this) != null) {
			mTypeTv.setText(formulaType.getName(this));
		}
	}
    
    
    /**
     * Has three outcomes. Idle or connecting posts IntTag(1), which handleEvent turns into the
     * unconnected tip. Connected returns the style to the caller and finishes. Any other state
     * shows the opt_forbidden toast with the manager's label.
     */
    private void startBrew(BeerStyle formulaType) {
    	TransactionManager transactionManager = TransactionManager.getInstance();
    	// Logs the current state at error level on every start attempt.
    	Logger.logError(transactionManager.getState().toString());
        if (!transactionManager.isIdleOrConnecting()) {
            if (transactionManager.isConnected()) {
            	// The polling started in onCreate is cancelled only on this path, before the
            	// activity leaves.
            	transactionManager.cancelPolling();
            	// Reuses the launching intent, so the result carries the original "type" extra
            	// plus "selected_formula_item".
            	Intent intent = getIntent();
            	intent.putExtra("selected_formula_item", formulaType);
            	// Result code 3 is what the caller sees in onActivityResult along with this
            	// intent.
            	setResult(3, intent);
            	// The brew of this style is recorded in the history before the activity finishes.
            	BrewageDao.recordHistory(DatabaseHelper.getInstance(this).getWritableDatabase(), formulaType);
                finish();
            } else {
                Toast.makeText(this,
                        getString(R.string.opt_forbidden, TransactionManager.getInstance().getLabel(this)),
                        Toast.LENGTH_SHORT).show();
            }
            
        } else {
        	EventBus.getDefault().post(new IntTag(1));
        }
    }
    
    
    private void loadFormulaType() {
        // getParcelableExtra returns null when the extra is absent, and each method called below
        // checks for that.
        formulaType = getIntent().getParcelableExtra("type");
        showTypeName(formulaType);
        showThumbnail(formulaType);
        bindFormula(formulaType);
    }
	
    
    
	/**
	 * Reached through the click listeners set up in FormulaDetailActivity_ViewBinding. The icon
	 * and its panel share a case, so tapping either one toggles the same section.
	 */
	public void handleClicked(View v) {
		switch (v.getId()) {
		case R.id.backIv:
		case R.id.backTv:
            finish();
            break;
            
        case R.id.startBrewBtn:
        	startBrew(formulaType);
        	break;
        	
        case R.id.materialIv:
        case R.id.materialPanel:
        	float rotation = 0;
        	// The malt title's visibility decides the arrow: visible means the arrow turns -90
        	// degrees as the section collapses. The six views below each flip their own
        	// visibility, so they stay in step only if they start in the same state.
        	if (mMaltTitleTv.getVisibility() == View.VISIBLE) {
        		rotation = -90.0f;
        	}
        	mMaterialIv.setRotation(rotation);
        	mMaltTitleTv.setVisibility(mMaltTitleTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        	mMaltSubTitleTv.setVisibility(mMaltSubTitleTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        	mMaltRecyclerView.setVisibility(mMaltRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        	mFlorTitleTv.setVisibility(mFlorTitleTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        	mHopsRecyclerView.setVisibility(mHopsRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        	mYeastTitleTv.setVisibility(mYeastTitleTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        	mYeastRecyclerView.setVisibility(mYeastRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        	break;
        	
        case R.id.techIv:
        case R.id.techPanel:
        	float rotationT = 0;
        	int visibilityFlagT = View.VISIBLE;
        	// Here one flag, computed from the list's current state, drives both the arrow and the
        	// list, so they cannot get out of step.
        	if (mTechRecyclerView.getVisibility() == View.VISIBLE) {
        		rotationT = -90.0f;
        		visibilityFlagT = View.GONE;
        	}
        	mTechIv.setRotation(rotationT);
        	mTechRecyclerView.setVisibility(visibilityFlagT);
        	break;
        	
        case R.id.specIv:
        case R.id.specPanel:
        	float rotationS = 0;
        	int visibilityFlagS = View.VISIBLE;
        	if (mSpecRecyclerView.getVisibility() == View.VISIBLE) {
        		rotationS = -90.0f;
        		visibilityFlagS = View.GONE;
        	}
        	mSpecIv.setRotation(rotationS);
        	mSpecRecyclerView.setVisibility(visibilityFlagS);
        	break;
        
        default:
            break;
		}
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntTag intTag) {
        if (intTag != null) {
            switch (intTag.getCode()) {
            case 1:
                showDeviceUnconnectedTip();
                break;

            case 2:
                startActivity(new Intent(this, DevicesActivity.class));
                break;

            case 28:
                showConnecting();
                break;

            case 29:
                showConnectSuccess();
                break;

            case 37:
            case 30:
                showConnectResult(intTag.getCode() == 30);
                break;

            case 26:
                todoDialog = null;
                break;
            }
        }
    }

    /**
     * Left empty because the views are bound through ButterKnife in onCreate.
     */
    @Override
    void initViews() {

    }
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formula_detail_activity_layout);
		// Removing the window background means only the layout's own background gets drawn.
		getWindow().setBackgroundDrawable(null);
		
		// Must run before loadFormulaType, whose bind methods use the bound view fields. The
		// returned Unbinder is kept in the base class's unbinder field.
		unbinder = ButterKnife.bind(this);
		
		loadFormulaType();
		
		// Starts on every creation, including recreation. Only the connected branch of startBrew
		// cancels it.
		TransactionManager.getInstance().startPolling();
	}
	
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so events posted while the activity is paused
        // are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in each onResume keeps it balanced with the unregister in onPause.
        EventBus.getDefault().register(this);
    }

}
