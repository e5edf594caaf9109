/*
 * Opens an explanatory web page in the preview's context, choosing one of two pages by the
 * preview's isWatching flag, and then posts a usage counter.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.IntentUtil;
import com.hwangjr.rxbus.RxBus;

final class GoHomeVisitClickListener implements View.OnClickListener {
   final VideoPreView preview;

   GoHomeVisitClickListener(VideoPreView preview) {
      this.preview = preview;
   }

   @Override
   public void onClick(View v) {
      this.preview.logger.info("jdoe ismanager = " + this.preview.isWatching);
      String goHomeVisitUrl;
      // isWatching true picks the first page and false picks the second. Nothing else differs
      // between the two paths.
      if (this.preview.isWatching) {
          goHomeVisitUrl = "https://cdn.vendor.example/html/goHomeVisit/what_is_go_home_visit_no_private_manager.html";
      } else {
          goHomeVisitUrl = "https://cdn.vendor.example/html/goHomeVisit/what_is_go_home_visit_no_private.html";
      }

      IntentUtil.openWebPageWithOptions(this.preview.context, goHomeVisitUrl, "", false, true);
      RxBus.get().post(new StatIncrease("12077"));
   }
}
