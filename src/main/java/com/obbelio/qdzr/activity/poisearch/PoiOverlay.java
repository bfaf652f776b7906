/*
 * Places AMap markers for a list of PoiItem search results and moves the camera to show them.
 * addMarkers builds one MarkerOptions per item from its coordinates, title, snippet and icon. It
 * keeps each resulting Marker in markers, which removeMarkers later takes off the map. zoomToFit
 * centres on a single item or fits the camera to the bounding box of all items.
 */
package com.obbelio.qdzr.activity.poisearch;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
	private AMap aMap;
	private List<PoiItem> poiItems;
	/**
	 * Markers created by addMarkers, kept so removeMarkers can remove them from the map.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap aMap,List<PoiItem> poiItems) {
		this.aMap = aMap;
		this.poiItems=poiItems;
	}
	
	/**
	 * 添加Marker到地图中。
	 */
	public void addMarkers() {
		// Any Throwable is caught and printed. A failing item stops the loop, and markers added
		// before it stay on the map.
		try {
			for (int i = 0; i < poiItems.size(); i++) {
				Marker marker = aMap.addMarker(createMarkerOptions(i));
				// Stores the list index on the marker, linking each marker back to its PoiItem.
				marker.setObject(i);
				markers.add(marker);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}	
	}

	private MarkerOptions createMarkerOptions(int i) {
		return new MarkerOptions()
		.position(
				new LatLng(poiItems.get(i).getLatLonPoint()
						.getLatitude(), poiItems.get(i)
						.getLatLonPoint().getLongitude()))
		.title(getTitle2(i)).snippet(getSnippet2(i))
		.icon(getIcon(i));
	}

	/**
	 * 删除Marker。
	 */
	public void removeMarkers() {
		for(Marker mark:markers) {
			mark.remove();
		}
	}
	protected String getTitle2(int index) {
		return poiItems.get(index).getTitle();
	}
	protected String getSnippet2(int index) {
		return poiItems.get(index).getSnippet();
	}
	
	/**
	 * Returns null here; because it is protected, a subclass can supply an icon per index.
	 */
	protected BitmapDescriptor getIcon(int index) {
	  return null;
	}


	/**
	 * 移动镜头到当前的视角。
	 */
	public void zoomToFit() {
		try {
			// Empty or null results and a null map leave the camera where it is.
			if (poiItems != null && poiItems.size() > 0) {
				if(aMap==null)
					return;
				// One point has no extent to fit, so the camera centres on it at zoom level 18.
				if (poiItems.size() == 1) 
				{
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),poiItems.get(0).getLatLonPoint().getLongitude()),18f));
					return;
				}
				// The bounds span every item's coordinates; 5 is the padding passed with them to
				// newLatLngBounds.
				LatLngBounds bounds = buildBounds();
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
						bounds, 5));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	private LatLngBounds buildBounds() {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (int i = 0; i < poiItems.size(); i++) {
			builder.include(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),
					poiItems.get(i).getLatLonPoint().getLongitude()));
		}
		return builder.build();
	}

}
