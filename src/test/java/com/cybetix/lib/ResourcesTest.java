/*
 * Robolectric tests that check the generated R class against the resources it names: each constant
 * must resolve to an entry of the same type and name that loads, each view id must occur in some
 * inflated layout, styles must reference one another as expected, and the RoundLayout attributes
 * must read a given radius and fall back otherwise. All tests share one application context and
 * its Resources.
 */
package com.cybetix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	/**
	 * Inflates with no parent, so the root view is returned and no layout params from a parent are
	 * applied.
	 */
	private View inflate(int layout) {
		return LayoutInflater.from(context).inflate(layout, null);
	}

	/**
	 * Reads the one requested attribute at index 0; the result is 0 when the style does not set it
	 * as a resource reference.
	 */
	private int ref(int style, int attr) {
		TypedArray a = context.obtainStyledAttributes(style, new int[] {attr});
		return a.getResourceId(0, 0);
	}

	@Test
	public void everyConstantNamesALoadingResourceOfItsType() throws Exception {
		for (Class<?> type : R.class.getClasses()) {
			String name = type.getSimpleName();
			// styleable fields are int arrays and index positions, not resource ids, so they
			// cannot be looked up by type name.
			if (name.equals("styleable")) continue;
			for (Field field : type.getFields()) {
				// Fields of R classes are static, so no instance is passed.
				int id = field.getInt(null);
				assertEquals(name, res.getResourceTypeName(id));
				assertEquals(field.getName(), res.getResourceEntryName(id));
				if (name.equals("string")) assertFalse(res.getString(id).isEmpty());
				// No assertion here; the check passes unless getColor throws for an unresolvable
				// color.
				if (name.equals("color")) res.getColor(id, null);
				if (name.equals("drawable") || name.equals("mipmap")) assertNotNull(res.getDrawable(id, null));
				if (name.equals("anim")) assertNotNull(AnimationUtils.loadAnimation(context, id));
				if (name.equals("layout")) assertNotNull(inflate(id));
			}
		}
	}

	@Test
	public void everyIdStandsOnAViewAndAliasesInflateTheirBase() throws Exception {
		List<View> views = new ArrayList<>();
		// Each layout is inflated once, then every id is searched across all of them.
		for (Field layout : R.layout.class.getFields()) views.add(inflate(layout.getInt(null)));
		for (Field id : R.id.class.getFields()) {
			boolean found = false;
			// The OR keeps found true once any view holds the id.
			for (View view : views) found |= view.findViewById(id.getInt(null)) != null;
			assertTrue(id.getName(), found);
		}
		// These ids must be found in the named layout itself, not just somewhere among all
		// layouts.
		assertNotNull(inflate(R.layout.bubble_banner_fb2).findViewById(R.id.bubble_adChoicesLayout));
		assertNotNull(inflate(R.layout.bubble_exit_noad_1).findViewById(R.id.bubble_noBtn));
		assertNotNull(inflate(R.layout.bubble_interstitial_p_fb_ni_2).findViewById(R.id.bubble_nativeAdMediaBig));
		assertNotNull(inflate(R.layout.bubble_native_mediaview).findViewById(R.id.bubble_view));
	}

	@Test
	public void themesJoinTheirParts() {
		Dialog dialog = new Dialog(context, R.style.bubble_dialog);
		dialog.setContentView(R.layout.bubble_protocol_dialog);
		// The dialog style's window animation style must reach the window's attributes.
		assertEquals(R.style.bubble_dialog_anim, dialog.getWindow().getAttributes().windowAnimations);
		assertEquals(R.anim.bubble_dialog_enter, ref(R.style.bubble_dialog_anim, android.R.attr.windowEnterAnimation));
		assertEquals(R.style.bubble_activity_anim, ref(R.style.bubble_activity, android.R.attr.windowAnimationStyle));
		assertEquals(R.style.bubble_task_actionbar_style, ref(R.style.bubble_task_actionbar_theme, android.R.attr.actionBarStyle));
		assertEquals(R.drawable.bubble_checkbox_style, ref(R.style.bubble_checkbox_style, android.R.attr.button));
	}

	@Test
	public void roundLayoutReadsGivenRadiiAndDefaultsTheRest() {
		int[] attrs = R.styleable.bubble_RoundLayout;
		assertEquals("roundTopLeftRadius", res.getResourceEntryName(attrs[R.styleable.bubble_RoundLayout_roundTopLeftRadius]));
		// Only top-left gets a value; px units are not scaled, so it reads back as 12.
		AttributeSet set = Robolectric.buildAttributeSet().addAttribute(attrs[R.styleable.bubble_RoundLayout_roundTopLeftRadius], "12px").build();
		TypedArray a = context.obtainStyledAttributes(set, attrs);
		assertEquals(12f, a.getDimension(R.styleable.bubble_RoundLayout_roundTopLeftRadius, 0), 0);
		// Bottom-right is unset, so the passed default of 3 is returned; a delta of 0 demands
		// exact equality.
		assertEquals(3f, a.getDimension(R.styleable.bubble_RoundLayout_roundBottomRightRadius, 3), 0);
	}
}
