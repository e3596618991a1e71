package com.jaldalia.wiz.frag.fg_promo;

import com.jaldalia.currenco.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import promo.PromoController;

import app.util.RecordCache;
import app.util.ThemeManager;

/**
 * Shows the promo list and records ad visibility as GONE each time its view is built; onDetach records
 * VISIBLE again.
 */
public class fg_promo extends Fragment {
    
    public PromoController promoController;
    ListView listView;
    TextView titleView, actionView;
    
    private View rootView;
    boolean adEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        rootView = inflater.inflate(R.layout.fragment_promo, container, false);
        listView = rootView.findViewById(R.id.promoList);
        titleView = rootView.findViewById(R.id.promoTitle);
        actionView = rootView.findViewById(R.id.promoAction);
        
        adEnabled = true;
        promoController = new PromoController();
        // A new controller is bound to each freshly inflated list, so it never points at a list
        // from an earlier view.
        promoController.attach(this,listView);
        initViews();
        // Must come after the view lookups, because actionView is set only there.
        applyActionStyle();
        RecordCache.putRecord("ad_visi__set",View.GONE);
        return rootView;
    }
    
    public void initViews() {
        
    }

    @Override
    public void onDestroyView() {
        // Cleared here and rebuilt by the next onCreateView.
        listView = null;
        promoController = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RecordCache.putRecord("ad_visi__set",View.VISIBLE);
    }

    
    /**
     * Requires actionView, so it can run only after onCreateView has found it.
     */
    public void applyActionStyle(){
        actionView.setBackground(ThemeManager.backgroundGradient());
        actionView.setTextColor(ThemeManager.primaryTextColor);
    }

    
}
