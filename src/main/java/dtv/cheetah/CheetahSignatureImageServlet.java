/*
 * Serves the signature held by the Cheetah bridge as a PNG image for a signatureId request
 * parameter. Only the bridge's current signature resource can be served; a missing parameter or a
 * non-matching id gets a 404.
 */
package dtv.cheetah;

import dtv.hardware.sigcap.ISignature;
import dtv.hardware.sigcap.SignatureComponent;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.util.StringUtils;

import java.awt.Color;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.HttpRequestHandler;

public class CheetahSignatureImageServlet implements HttpRequestHandler {

	private static final Logger _logger = LogManager.getLogger(CheetahSignatureImageServlet.class);

	@Inject
	private Provider<ICheetahXstoreBridge> _cheetahXstoreBridge;

	@Override
	public void handleRequest(HttpServletRequest argReq, HttpServletResponse argResp)
			throws ServletException, IOException {

		String signatureId = null;
		try {

			signatureId = argReq.getParameter("signatureId");

			if (!StringUtils.isEmpty(signatureId)) {
				ResourceBean<ISignature> signatureBean = _cheetahXstoreBridge.get().getData()
						.getSignatureResourceBean();

				// matches treats the stored _uuId as a regular expression that must cover the
				// whole parameter. An id made only of letters, digits and hyphens matches only the
				// identical string.
				if (signatureBean != null && signatureId.matches(signatureBean._uuId)) {
					ISignature signatureData = signatureBean._resourceData;

					SignatureComponent signatureComponent = new SignatureComponent();
					signatureComponent.setSignature(signatureData);
					signatureComponent.setOpaque(true);
					signatureComponent.setBackgroundColor(new Color(238, 238, 238));
					argResp.setContentType("image/png");
					// Headers are set before the image is written, because they cannot change once
					// the body is committed. no-cache keeps a client from showing an earlier
					// signature fetched for the same URL.
					argResp.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
					signatureComponent.saveToPNG(argResp.getOutputStream());
				} else {
					_logger.error("Unable to find signature data for " + signatureId);
					argResp.sendError(HttpServletResponse.SC_NOT_FOUND);
				}
			} else {
				_logger.error("Unable to find signature data for " + signatureId);
				argResp.sendError(HttpServletResponse.SC_NOT_FOUND);
			}
		} catch (Exception ex) {
			// The exception is logged, then rethrown, so the caller still sees the failure.
			_logger.error(ex);
			throw ex;
		}

	}
}
