/* main of $(project) */
int main(void)
{
	return 0;
}
