package com.elsazo.mxsa.base.widget.smartSrollBar;

import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0007\bf\u0018\0 \u00142\u00020\u0001:\u0001\u0014J\u0012\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0005H&J\u0010\u0010\t\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0005H&J\u0010\u0010\n\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0005H&J*\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00072\u0006\u0010\u0010\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J2\u0010\u0011\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\u00072\u0006\u0010\u0013\u001a\u00020\u00072\u0006\u0010\u000f\u001a\u00020\u00072\u0006\u0010\u0010\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&\u00a8\u0006\u0015"},
   d2 = {"Lcom/elsazo/mxsa/base/widget/smartSrollBar/IOrientationStrategy;", "", "canScroll", "", "bindView", "Landroidx/recyclerview/widget/RecyclerView;", "computeRecyclerViewCurrentLength", "", "recyclerView", "computeRecyclerViewExtent", "computeRecyclerViewTotalLength", "createFixedSlider", "Landroid/graphics/RectF;", "sliderLength", "", "width", "height", "createSlider", "maxLength", "currentLength", "Companion", "app_release"},
   k = 1,
   mv = {1, 1, 16}
)
public interface IOrientationStrategy {
   IOrientationStrategy.Companion Companion = IOrientationStrategy.Companion.$$INSTANCE;

   int computeRecyclerViewCurrentLength(@NotNull RecyclerView recyclerView);

   @NotNull
   RectF createFixedSlider(float sliderLength, int width, int height, @Nullable RecyclerView bindView);

   @NotNull
   RectF createSlider(int maxLength, int currentLength, int width, int height, @Nullable RecyclerView bindView);

   int computeRecyclerViewExtent(@NotNull RecyclerView recyclerView);

   int computeRecyclerViewTotalLength(@NotNull RecyclerView recyclerView);

   boolean canScroll(@Nullable RecyclerView bindView);

   public static final class Companion {
      public static final IOrientationStrategy.Companion $$INSTANCE = new IOrientationStrategy.Companion();
      // Robust hot-patch hook; when a patch is loaded, calls are redirected through it.
      public static ChangeQuickRedirect changeQuickRedirect;

      @NotNull
      public final IOrientationStrategy createStrategy(int direction) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, 869, new Class[]{int.class}, IOrientationStrategy.class);
         if (result.isSupported) {
            Object patched = result.result;
            return (IOrientationStrategy) patched;
         } else {
            IOrientationStrategy strategy;
            if (direction == 1) {
               strategy = new AltOrientationStrategy();
            } else {
               strategy = new DefaultOrientationStrategy();
            }

            return strategy;
         }
      }
   }
}
