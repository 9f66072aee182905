/*
 * Holds three pressure figures, a maximum, a minimum and a difference, passed together to the
 * constructor and each readable or replaceable on its own. The difference is neither computed nor
 * checked against the other two, so changing the maximum or the minimum leaves it as it was.
 */
package Model.Utilitie;

/**
 * Description of PreassureAddOnInfo.
 */
public class PreassureAddOnInfo {
		
		private double absoluteMaxPreassure;
		private double absoluteMinPreassure;
		private double absolutePreassureDifference;
	    /**
	     * Constructor.
	     */
		public PreassureAddOnInfo(double absoluteMaxPreassure, double absoluteMinPreassure, double absolutePreassureDifference){
			// The values are stored as given, with no range or order check.
			this.absoluteMaxPreassure = absoluteMaxPreassure;
			this.absoluteMinPreassure = absoluteMinPreassure;
			this.absolutePreassureDifference = absolutePreassureDifference;
		}

		public void setAbsoluteMaxPreassure(double absoluteMaxPreassure) {
			this.absoluteMaxPreassure = absoluteMaxPreassure;
		}

		public void setAbsoluteMinPreassure(double absoluteMinPreassure) {
			this.absoluteMinPreassure = absoluteMinPreassure;
		}

		public void setAbsolutePreassureDifference(
				double absolutePreassureDifference) {
			this.absolutePreassureDifference = absolutePreassureDifference;
		}

		public double getAbsoluteMaxPreassure() {
			return absoluteMaxPreassure;
		}

		public double getAbsoluteMinPreassure() {
			return absoluteMinPreassure;
		}

		public double getAbsolutePreassureDifference() {
			return absolutePreassureDifference;
		}

} // end of PreassureAddOnInfo
