/*
 * Robolectric tests that check the app's generated resource ids against the resources they load
 * through one shared application Context. Several tests reflect over the static int fields of a
 * nested R class and resolve each id, while others check that the application info's icon, label
 * and theme point at the expected ids.
 */
package com.altevex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest
{
  /**
   * JUnit builds a fresh instance per test, so each test reads the Context Robolectric set up for
   * that run.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void everyColorGivesAColor() throws Exception
  {
    for (Field field : R.color.class.getFields())
    {
      // No assertion is needed: getColor throws when an id has no colour, which fails the test.
      context.getColor(field.getInt(null));
    }
  }

  @Test
  public void everyDrawableGivesADrawable() throws Exception
  {
    for (Field field : R.drawable.class.getFields())
    {
      assertNotNull(context.getDrawable(field.getInt(null)));
    }
  }

  @Test
  public void devServerPortIs8081()
  {
    assertEquals(8081, context.getResources().getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void everyMipmapGivesADrawableAndTheLauncherIconsAreTheApplications() throws Exception
  {
    for (Field field : R.mipmap.class.getFields())
    {
      assertNotNull(context.getDrawable(field.getInt(null)));
    }
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
  }

  @Test
  public void everyRawOpensAsAStream() throws Exception
  {
    for (Field field : R.raw.class.getFields())
    {
      try (InputStream in = context.getResources().openRawResource(field.getInt(null)))
      {
        assertNotNull(in);
      }
    }
  }

  @Test
  public void everyStringGivesAStringAndAppNameIsTheLabel() throws Exception
  {
    for (Field field : R.string.class.getFields())
    {
      assertNotNull(context.getString(field.getInt(null)));
    }
    assertEquals(R.string.app_name, context.getApplicationInfo().labelRes);
  }

  @Test
  public void appThemeTakesItsColorsAndTheSplashScreenItsBackground()
  {
    assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
    Resources.Theme theme = context.getResources().newTheme();
    // Passing true lets the splash style overwrite attributes already in the theme, so the three
    // values read below come from it.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray values = theme.obtainStyledAttributes(new int[] {
        android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark, android.R.attr.windowBackground});
    // Indices 0 to 2 follow the order of the attribute array above.
    assertEquals(context.getColor(R.color.colorPrimary), values.getColor(0, 0));
    assertEquals(context.getColor(R.color.colorPrimaryDark), values.getColor(1, 0));
    // The cast fails the test unless windowBackground resolves to a plain ColorDrawable.
    assertEquals(context.getColor(R.color.splashscreen_background),
        ((ColorDrawable) values.getDrawable(2)).getColor());
    values.recycle();
  }

  @Test
  public void everyIdNamesTheResourceOfItsTypeAndName() throws Exception
  {
    Resources resources = context.getResources();
    // Each public nested class of R holds the ids of one resource type, such as color or style.
    for (Class<?> type : R.class.getClasses())
    {
      for (Field field : type.getFields())
      {
        // Style names use dots, but R fields replace them with underscores, so
        // Theme_App_SplashScreen maps back to Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.altevex.mobile:" + type.getSimpleName() + "/" + name,
            resources.getResourceName(field.getInt(null)));
      }
    }
  }
}
