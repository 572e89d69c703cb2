/*
 * Builds two audit operation descriptors with ids 90001 and 90002, for adding and removing an
 * image, and keeps them in a static list. That list is shared by all instances. Extra operation
 * types can be added to it, and the whole list is returned as an array.
 */
package unnamed;

import java.util.ArrayList;

public class ImageOperationTypes implements OperationProvider {

	static public OperationDescriptor addImageType;

	static public OperationDescriptor removeImageType;
	
	static ArrayList<OperationDescriptor> operationTypes = new ArrayList<OperationDescriptor>();

	public ImageOperationTypes() {
		registerOperationTypes();
	}
	
	static void registerOperationTypes() {
		// Both descriptors are built with the options of this one OperationParams object.
		OperationParams opParams = new OperationParams();
		addImageType = AuditLog.createDescriptor(
				90001, 
				"Dodanie obrazka",
				"Wykazy",
				ImageMessages.getInstance().getString("TImageManagerFactory.Dodanie_obrazka"), 
				opParams.options, 
				null);
		operationTypes.add(addImageType);

		removeImageType = AuditLog.createDescriptor(
				90002, 
				"Usunięcie obrazka",
				"Wykazy",
				ImageMessages.getInstance().getString("TImageManagerFactory.Usuniecie_obrazka"), 
				opParams.options, 
				null);
		operationTypes.add(removeImageType);
	}

	@Override
	public OperationDescriptor[] getOperationTypes() {
		// Returns a new array, so callers cannot change the shared list through it.
		return operationTypes.toArray(new OperationDescriptor[operationTypes.size()]);
	}

	@Override
	public void addOperationTypes(OperationDescriptor[] moreOpTypes) {
		for (OperationDescriptor opType : moreOpTypes) {
			// Only descriptors of kind OperationType are kept; the rest are dropped without
			// notice.
			if (opType.getKind() == ObjectKind.OperationType)
				operationTypes.add(opType);
		}
	}
}
