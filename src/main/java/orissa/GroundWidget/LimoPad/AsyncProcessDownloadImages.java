package orissa.GroundWidget.LimoPad;

import android.os.AsyncTask;

import orissa.GroundWidget.LimoPad.DriverNet.NameSignCompany;

/**
 * Downloads a company's landscape and portrait name sign images when the stored copies do not
 * match the current URLs. args[0] is the company id as a decimal string.
 */
public class AsyncProcessDownloadImages extends AsyncTask<String, Long, Void> {
	// Subclass of AsyncTask class to download name sign images asynchronously
	String sError = "";
	NameSignCompany company = null;

	// Runs on UI before background thread is started
	@Override
	protected void onPreExecute() {
		General.LogTaskName(this);
	}

	// Runs in the background
	@Override
	protected Void doInBackground(String... args) {
		try {
			boolean bUpdate = false;
			// A non-numeric or missing id throws here and is reported by the outer catch before
			// any image is touched.
			company = General.GetNameSignCompany(Integer.parseInt(args[0]));

			// if current db does not contain landscape image (image type 2)
			if (!General.ExistNameSignImages(company.CompanyId, company.LandscapeImageUrl, 2)) {
				bUpdate = true;
				General.DeleteImage(company.CompanyId, 2);
				String sExt = ".png";
				try {
					sExt = company.LandscapeImageUrl.substring(company.LandscapeImageUrl.length() - 4);
				} catch (Exception e1) {
					General.SendError(e1);
				}
				// Example: "logo.png" gives ".png", which becomes "png".
				if (sExt.contains("."))
					sExt = sExt.substring(1);
				General.saveImage(General.downloadFile(company.LandscapeImageUrl), General.sPath,
						General.GetImageName(company.CompanyId, 2, sExt), sExt);
			}

			// if current db does not contain portrait image (image type 1)
			if (!General.ExistNameSignImages(company.CompanyId, company.PortraitImageUrl, 1)) {
				bUpdate = true;
				General.DeleteImage(company.CompanyId, 1);
				String sExt = ".png";
				try {
					sExt = company.PortraitImageUrl.substring(company.PortraitImageUrl.length() - 4);
				} catch (Exception e1) {
					General.SendError(e1);
				}
				if (sExt.contains("."))
					sExt = sExt.substring(1);
				General.saveImage(General.downloadFile(company.PortraitImageUrl), General.sPath,
						General.GetImageName(company.CompanyId, 1, sExt), sExt);
			}

			// if image(s) was downloaded
			if (bUpdate) {
				General.SaveNameSignImagesWithURL(company.CompanyId, company.LandscapeImageUrl,
						company.PortraitImageUrl);
			}
		} catch (Exception e) {
			General.SendError(e);
			sError = e.getMessage();
		}

		return null;
	}

	// Progress updates are not used
	@Override
	protected void onProgressUpdate(Long... values) {

	}

	// Runs on UI after background process completed running
	@Override
	protected void onPostExecute(final Void unused) {
		try {
			sError.length();
		} catch (Exception e) {
			General.SendError(e);
		}
	}

}
